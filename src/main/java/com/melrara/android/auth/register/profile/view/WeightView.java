/*
 * Shows a weight question with one text field, prefilled from the user's saved weight, and reads
 * it back as a Double. onCreateView binds the views and routes the keyboard's editor action to the
 * listener's next step; onCreateScreen must come after it to fill in the text. validateInput and
 * getSelectedValue both parse the field on each call, so invalid text yields null and an error
 * message instead of an exception.
 */
package com.melrara.android.auth.register.profile.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.melrara.android.R;
import com.melrara.android.extensions.AppCompatEditTextKt;
import com.melrara.android.model.User;
import com.melrara.android.plans.ui.join.QuestionScreenUIModel;

public class WeightView extends ProfileView {

    private TextView titleView;
    private TextView subtitleView;
    private AppCompatEditText input;

    public WeightView(ProfileViewListener listener) {
        super(listener);
    }

    @Override
    public void onCreateView(View view) {
        this.titleView = view.findViewById(R.id.title);
        this.subtitleView = view.findViewById(R.id.subtitle);
        this.input = view.findViewById(R.id.input_weight);

        AppCompatEditTextKt.setViewForEditorAction(this.input, () -> listener.onNextClick());
    }

    @Override
    public void onCreateScreen(QuestionScreenUIModel uiModel, User user) {
        titleView.setText(uiModel.getTitle());
        subtitleView.setText(uiModel.getSubtitle());

        // Leaves the field untouched when there is no user or no saved weight.
        if (user != null && user.getWeight() != null) {
            input.setText(String.valueOf(user.getWeight()));
        }
    }

    public static int getLayoutId() {
        return R.layout.profile_weight;
    }

    @Override
    public boolean validateInput() {
        if (getSelectedValue() == null) {
            listener.showInputError(R.string.error_no_weight);
            return false;
        }
        return true;
    }

    @Override
    public Object getSelectedValue() {
        try {
            return Double.parseDouble(getWeight());
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Treats a comma as a decimal separator, then keeps only digits and dots: "72.5 kg" becomes
     * "72.5", "72,5" becomes "72.5", and "1.2.3" then fails to parse.
     */
    private String getWeight() {
        String weight = input.getText().toString();
        return weight.replace(',', '.').replaceAll("[^\\d.]", "");
    }
}
