/*
 * Shows a rate-this-app dialog with a star bar, a comment box and a description line that follows
 * the stars, pre-filled with the rating saved under store_user_rating. Submit stores the rounded
 * rating and hands an email to a chooser, with the rating in its subject and the comment as its
 * text. A five-star pick made by the user opens the store listing right away; if the comment is
 * empty, it also saves the rating and closes the dialog. Opening, cancelling, submitting and each
 * user rating change are reported through A.sendBehaviorEvent.
 */
package com.solvelin.appsupport.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvelin.appsupport.R;
import com.solvelin.appsupport.helper.AH;
import com.zalvotec.analytics.A;

public class DialogFeedbackFragment extends DialogFragment {

    public static void show(final Activity activity) {
        A.sendBehaviorEvent("review", "opened dialog");

        final Resources res = activity.getResources();

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_feedback, null);
        final RatingBar ratingBar = (RatingBar)view.findViewById(R.id.rating);
        final EditText comment = (EditText)view.findViewById(R.id.comment);
        final TextView ratingDescription = (TextView)view.findViewById(R.id.rating_description);

        // Indexed by rounded rating minus one, so only ratings 1 to 5 pick an entry.
        final String[] descs = res.getStringArray(R.array.review_rating_description);

        AlertDialog.Builder dlgb = new AlertDialog.Builder(activity);
        dlgb.setTitle(R.string.Rate_this_app);
        dlgb.setView(view);
        dlgb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                A.sendBehaviorEvent("review", "cancelled");
            }
        });
        dlgb.setPositiveButton(R.string.Submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                A.sendBehaviorEvent("review", "submitted");
                try {
                    // The bar's float rating is rounded, e.g. 3.5 becomes 4; zero means no stars
                    // and shows as '-' in the subject.
                    int rating = Math.round(ratingBar.getRating());
                    settings.edit().putInt("store_user_rating", rating).commit();
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("plain/text");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
                            "contact@mail.example" });
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, res.getString(R.string.Review) + ": " + res.getString(R.string.app_title) + " (" + (rating == 0 ? "-" : rating) + "/5)");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, comment.getText().toString());
                    activity.startActivity(Intent.createChooser(intent, res.getString(R.string.Send_Email)));
                    dialog.dismiss();
                } catch(Throwable e) {
                    Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        final AlertDialog alertDialog = dlgb.create();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
                if(fromUser) { // don't run when rating is set programatically
                    A.sendBehaviorEvent("review", "set rating to " + ratingBar.getRating());
                    // Description index: 2.0 stars gives round 2 minus 1 = index 1; 0 stars gives
                    // -1 and leaves the text unchanged.
                    int ratingIndex = Math.round(ratingBar.getRating()) - 1;

                    if (ratingIndex >= 0 && ratingIndex <= 4)
                        ratingDescription.setText(descs[ratingIndex]);

                    int ratingInt = Math.round(rating);
                    // Because of rounding, a user value of 4.5 also counts as five stars here.
                    if (ratingInt >= 5) {
                        try {
                            AH.launchMarketUrl(activity, activity.getApplicationInfo().packageName);
                        } catch (Throwable e) {
                            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // With a comment typed, the dialog stays open so the user can still submit
                        // it by email.
                        if (comment.getText().length() == 0) {
                            settings.edit().putInt("store_user_rating", ratingInt).commit();
                            alertDialog.dismiss();
                        }
                    }
                }
            }
        });

        // Restoring the saved rating is programmatic, so the listener above skips it (fromUser is
        // false) and the description has to be set here by hand.
        ratingBar.setRating(settings.getInt("store_user_rating", 0));
        int ratingIndex = Math.round(ratingBar.getRating()) - 1;
        if (ratingIndex >= 0 && ratingIndex <= 4)
            ratingDescription.setText(descs[ratingIndex]);

        // Shown last, after the listener and the saved rating are in place.
        alertDialog.show();
    }

}
