/*
 * Builds and shows a what's-new dialog: a scrollable vertical layout holding an info section, a
 * SelfAdView below it, and a Close button. English locales get caller-supplied content through
 * whatsNewInfo; other locales get one line stating the app's new version name. Close and cancel
 * both end in the cancel listener. That listener stores the current versionCode under whatsnew_on
 * and asks the activity's adManager to show a preloaded interstitial.
 */
package com.solvelin.appsupport.dialogs;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvelin.SelfAdView;
import com.solvelin.appsupport.R;
import com.solvelin.appsupport.activity.BaseActivity;
import com.solvelin.appsupport.components.ExtAlertDialog;
import com.solvelin.appsupport.helper.AH;
import com.solvelin.appsupport.payment.InAppBillingHelper;
import com.solvelin.appsupport.runnables.Runnable1;
import com.solvelin.helpers.AMH;

import java.util.Locale;

public class DialogWhatsNew {

    public static void show(final BaseActivity<?, ?, ?> activity, Runnable1<LinearLayout> whatsNewInfo) {
        ExtAlertDialog dlg = new ExtAlertDialog(activity);
        dlg.setTitle(R.string.what_s_new);

        // wrap layout in scroll which will be the content of the dialog
        ScrollView dlgScroll = new ScrollView(activity);
        // background of ScrollView is not the same as default background of the AlertDialog (usually white)
        dlgScroll.setBackgroundColor(AH.getCurrentThemeAttrColor(activity, R.attr.dialogBackgroundColor));
        // dlgView is the scroll's single child and holds both the info container and the self-ad.
        final LinearLayout dlgView = new LinearLayout(activity);
        dlgView.setOrientation(LinearLayout.VERTICAL);
        dlgScroll.addView(dlgView);
        // add a container for the info views
        LinearLayout dlgInfoView = new LinearLayout(activity);
        dlgInfoView.setOrientation(LinearLayout.VERTICAL);
        // The same horizontal padding is reused for the ad view and appendTo so both sections line
        // up.
        int pad = AH.px(activity, 18);
        dlgInfoView.setPadding(pad, 0, pad, 0);
        dlgView.addView(dlgInfoView);

        // Only the language code en runs the caller's content; en_US and en_GB also report en,
        // while every other language falls back to the version line.
        if(Locale.getDefault().getLanguage().equals("en"))
            whatsNewInfo.run(dlgInfoView);
        else
            try {
                PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getApplicationInfo().packageName, 0);
                TextView txt = new TextView(activity);
                txt.setText(activity.getString(R.string.app_title) + " " + activity.getString(R.string.has_been_updated_to_version) + " " + pi.versionName);
                txt.setPadding(0, AH.px(activity, 4), 0, 0);    // some small padding on top

                dlgInfoView.addView(txt);
            } catch (Throwable e) {
                // A lookup failure leaves the info section empty but still shows the dialog.
                e.printStackTrace();
            }

        // selfad
        final SelfAdView selfAdView = new SelfAdView(activity);
        // override default dialog padding
        selfAdView.setPadding(pad, 0, pad, 0);
        AMH.PlayCampaignParameters campaign = new AMH.PlayCampaignParameters(activity, "WhatsNew SelfAd");
        selfAdView.addJavascriptInterface(selfAdView.new JsInterface(activity, dlgView, campaign));
        selfAdView.appendThemeFontColor(new TextView(activity).getCurrentTextColor());
        selfAdView.appendPurchasedAdRemoval(InAppBillingHelper.knownPurchasedNoAds());
        selfAdView.appendTo(dlgView, true, pad);

        dlg.setView(dlgScroll);
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.button_text_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                SelfAdView.sendEvent("close (" + selfAdView.getStatusString() + ")");

                try {
                    // cancel() rather than dismiss(), so the cancel listener also runs and the
                    // close path gets the same version save and interstitial; the close event is
                    // sent first, then the cancel event.
                    dialogInterface.cancel();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SelfAdView.sendEvent("cancel (" + selfAdView.getStatusString() + ")"); // tracking WITHOUT value just to count impressions

                try {
                    PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getApplicationInfo().packageName, 0);
                    // The stored versionCode is written only on close or cancel, not when the
                    // dialog is shown.
                    AH.saveSetting(activity, "whatsnew_on", pi.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                activity.adManager.showInterstitialAdIfPreloaded(activity);
            }
        });

        final int dialogWidth = AH.px(activity, 290);
        Window window = dlg.getWindow();
        // Width is fixed at AH.px(activity, 290) and height wraps the content; both are set on the
        // window before show().
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        dlg.show();
    }

}
