/*
 * Dialog choice listener for one quiz question. It holds the question list, the shared answers
 * object, the current question and its index, so each answer step hands the same answers object on
 * to askQuestion for the next index.
 */
package app.callback3;

import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solreza.app.ui.activity.ProfileCenterActivity;

public final class QuizAnswerDialogListener implements DialogInterface.OnClickListener {
    public final ProfileCenterActivity activity;
    public final JsonObject answers;
    public final JsonObject question;
    public final JsonArray questions;
    public final int index;

    public QuizAnswerDialogListener(ProfileCenterActivity profileCenterActivity, JsonObject jsonObject, JsonObject jsonObject2, JsonArray jsonArray, int i) {
        this.activity = profileCenterActivity;
        this.answers = jsonObject;
        this.question = jsonObject2;
        this.questions = jsonArray;
        this.index = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Records the chosen option for this question and moves on to the next one.
        this.answers.addProperty(String.valueOf(ProfileCenterActivity.optInt(this.question, "id")), Integer.valueOf(i));
        this.activity.askQuestion(this.questions, this.answers, this.index + 1);
    }
}
