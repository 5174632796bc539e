// Stand-in for the Wearable support library's android.support.wearable.watchface.WatchFaceStyle:
// what a watch face asks of the system UI around it (card peek, card background, system time).
// The stand-in host keeps it; it draws no system UI.
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

public class WatchFaceStyle {
	private final ComponentName mComponent;
	private final int mCardPeekMode;
	private final int mBackgroundVisibility;
	private final boolean mShowSystemUiTime;

	private WatchFaceStyle(Builder b) {
		mComponent = b.mComponent;
		mCardPeekMode = b.mCardPeekMode;
		mBackgroundVisibility = b.mBackgroundVisibility;
		mShowSystemUiTime = b.mShowSystemUiTime;
	}

	@Override
	public String toString() {
		return "WatchFaceStyle{" + mComponent.flattenToShortString() + " cardPeekMode=" + mCardPeekMode
				+ " backgroundVisibility=" + mBackgroundVisibility + " showSystemUiTime=" + mShowSystemUiTime + "}";
	}

	public static class Builder {
		private final ComponentName mComponent;
		private int mCardPeekMode;
		private int mBackgroundVisibility;
		private boolean mShowSystemUiTime = true;

		public Builder(Service service) {
			mComponent = new ComponentName(service, service.getClass());
		}

		public Builder setCardPeekMode(int cardPeekMode) {
			mCardPeekMode = cardPeekMode;
			return this;
		}

		public Builder setBackgroundVisibility(int backgroundVisibility) {
			mBackgroundVisibility = backgroundVisibility;
			return this;
		}

		public Builder setShowSystemUiTime(boolean showSystemUiTime) {
			mShowSystemUiTime = showSystemUiTime;
			return this;
		}

		public WatchFaceStyle build() {
			return new WatchFaceStyle(this);
		}
	}
}
