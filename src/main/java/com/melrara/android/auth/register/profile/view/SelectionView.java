/*
 * Renders a question screen as a list of checkbox or radio options and turns the user's choices
 * into one pipe-joined string. onCreateView must run first to bind the title, subtitle and option
 * container. onCreateScreen then fills them and builds one subview per option, preselecting values
 * saved on the user or, if there are none, the screen model's selection. Checkbox listeners keep
 * selectedValues current and enable or disable options against the maximum in the validations,
 * while radio listeners leave only the tapped option selected. validateInput and getSelectedValue
 * read the subviews' selected state back when called.
 */
package com.melrara.android.auth.register.profile.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrara.android.R;
import com.melrara.android.app.domain.PreferencesManager;
import com.melrara.android.model.User;
import com.melrara.android.model.registration.ScreenOption;
import com.melrara.android.plans.ui.join.JoinPlanScreenUIModel;
import com.melrara.android.plans.ui.join.QuestionScreenUIModel;
import com.melrara.android.plans.ui.join.QuestionScreenValidation;
import com.melrara.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionView extends ProfileView {

    private static final String TAG = "SelectionView";
    /**
     * Joins selected option keys in getSelectedValue; the split calls use the escaped form because
     * String.split takes a regex, where a bare pipe means alternation.
     */
    private static final String DELIMITER = "|";
    private static final int STATIC_CHILDREN = 2;

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout linearLayout;

    private QuestionScreenValidation validations;
    /**
     * Maps option key to checked state; checkbox listeners write it and getSelectedValue rebuilds
     * it from the subviews. A key appears only after its option was toggled or read, so a missing
     * entry counts as unchecked.
     */
    private final Map<String, Boolean> selectedValues = new HashMap<>();
    /**
     * Holds subviews in the order they were added; it stays null until onCreateScreen runs, and
     * validateInput and getSelectedValue treat null as nothing to check.
     */
    private List<SelectionSubview> selectionViews;

    public SelectionView(ProfileViewListener listener) {
        super(listener);
    }

    @Override
    public void onCreateView(View view) {
        this.titleView = view.findViewById(R.id.title);
        this.subtitleView = view.findViewById(R.id.subtitle);
        this.linearLayout = view.findViewById(R.id.lvOptions);
    }

    public static int getLayoutId() {
        return R.layout.profile_selection;
    }

    @Override
    public void onCreateScreen(QuestionScreenUIModel uiModel, User user) {
        // Stored before createOptions runs, because option building and both kinds of listener
        // read it.
        validations = uiModel.getValidations();
        titleView.setText(uiModel.getTitle());

        if (uiModel.getSubtitle() == null) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(uiModel.getSubtitle());
        }

        selectionViews = new ArrayList<>();

        // A value saved on the user wins; an empty string or the literal text "null" counts as
        // absent and falls back to the selection stored in the screen model.
        String previousSelection = getPreviousValue(uiModel.getIdent(), user);
        if (previousSelection == null ||
                previousSelection.equals("") ||
                previousSelection.equals("null")) {
            previousSelection = getPreviousValueFromScreen(uiModel);
        }

        // Clears options left from an earlier call, so building the screen again doesn't append a
        // second set.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeViews(0, linearLayout.getChildCount());
        }

        if (uiModel.getOptions() != null) {
            createOptions(uiModel.getOptions(), previousSelection);
        }

        Logger.v(TAG, "Screen ident: " + uiModel.getIdent()
                + " User: " + PreferencesManager.INSTANCE.getLoggedInUserAsJSONString());
    }

    /**
     * Returns null unless the screen model is a selection model.
     */
    private String getPreviousValueFromScreen(QuestionScreenUIModel uiModel) {
        String previousSelection = null;
        if (uiModel.getJoinPlanScreenUIModel() instanceof JoinPlanScreenUIModel.SelectionUIModel) {
            JoinPlanScreenUIModel.SelectionUIModel selectionUIModel =
                    (JoinPlanScreenUIModel.SelectionUIModel) uiModel.getJoinPlanScreenUIModel();
            previousSelection = selectionUIModel.getSelection();
        }
        return previousSelection;
    }

    private void createOptions(Map<String, ScreenOption> options, String previousSelection) {
        Context context = linearLayout.getContext();

        // Subviews are added in the options map's key order, each tagged with its option key,
        // which every later lookup uses to identify the option.
        for (String option : options.keySet()) {
            SelectionSubview view = new SelectionSubview(context);
            view.setText(options.get(option).getLabel(), options.get(option).getSublabel());
            view.setTag(option);
            linearLayout.addView(view);
            selectionViews.add(view);
            if (validations.isMultiSelect()) {
                view.showCheckbox((buttonView, isChecked) -> {
                    selectedValues.put(option, isChecked);
                    // Counts only true entries; unchecking leaves a false entry rather than
                    // removing the key.
                    int countOfSelected = getCountOfSelected(selectedValues);
                    // At the limit, every unchecked option is disabled so no more can be picked.
                    // With a maximum of 2 and a and b checked, c is disabled; unchecking b drops
                    // the count to 1, and the else branch re-enables all of them.
                    if (validations.getMaxSelectedOptions() != null &&
                            countOfSelected == validations.getMaxSelectedOptions()) {
                        for (SelectionSubview selectionSubView : selectionViews) {
                            String selectedOption = (String) selectionSubView.getTag();
                            if (selectedValues.get(selectedOption) == null || !selectedValues.get(selectedOption)) {
                                selectionSubView.disableItem();
                            } else {
                                selectionSubView.enableItem(true);
                            }
                        }
                    } else {
                        for (SelectionSubview selectionSubView : selectionViews) {
                            String selectedOption = (String) selectionSubView.getTag();
                            selectionSubView.enableItem(selectedValues.get(selectedOption) != null
                                    && selectedValues.get(selectedOption));
                        }
                    }
                    listener.onInputChanged();
                });
                // Applies the saved selection to the views built so far; because this runs on each
                // pass of the loop, the pass for the last option covers all of them.
                if (previousSelection != null && validations.isMultiSelect()) {
                    // Counts the saved values, e.g. "a|b" gives 2, and compares that with the
                    // maximum the same way the checkbox listener does.
                    int selectedCount = previousSelection.split("\\|").length;
                    if (validations.getMaxSelectedOptions() != null &&
                            selectedCount == validations.getMaxSelectedOptions()) {
                        for (SelectionSubview selectionView : selectionViews) {
                            if (!isPreviouslySelected(previousSelection, (String) selectionView.getTag())) {
                                selectionView.disableItem();
                            } else {
                                selectionView.enableItem(true);
                            }
                        }
                    } else {
                        for (SelectionSubview selectionView : selectionViews) {
                            selectionView.enableItem(isPreviouslySelected(previousSelection, (String) selectionView.getTag()));
                        }
                    }
                }
            } else {
                view.showRadioButton((buttonView, isChecked) -> {
                    if (selectionViews == null) {
                        return;
                    }

                    for (SelectionSubview selectionView : selectionViews) {
                        // Selects only the option whose listener fired and clears the others, so
                        // at most one radio stays on.
                        selectionView.setItemSelected(selectionView.getTag().equals(option));
                    }

                    listener.onInputChanged();
                });
                view.setItemSelected(previousSelection != null && isPreviouslySelected(previousSelection, option));
            }

        }
    }

    /**
     * Null entries count as unselected, since Boolean.TRUE.equals returns false for null.
     */
    private int getCountOfSelected(Map<String, Boolean> checkboxes) {
        int count = 0;
        for (String key : checkboxes.keySet()) {
            if (Boolean.TRUE.equals(checkboxes.get(key))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Matches each pipe-separated part exactly: for "ab|c", option "a" is not found but "c" is.
     */
    private boolean isPreviouslySelected(String previousSelection, String option) {
        for (String value : previousSelection.split("\\|")) {
            if (value.equals(option)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean validateInput() {
        // Screens with no options built yet, or not marked required, pass without any checks.
        if (selectionViews == null || !validations.isRequired()) {
            return true;
        }
        // With a maximum set, a multi-select screen needs at least that many checked: a maximum of
        // 3 with 2 checked shows the error.
        if (validations.isMultiSelect() && validations.getMaxSelectedOptions() != null) {
            int selectionCount = 0;
            for (SelectionSubview selectionView : selectionViews) {
                if (selectionView.isItemSelected()) {
                    selectionCount++;
                }
            }
            if (selectionCount < validations.getMaxSelectedOptions()) {
                listener.showInputError(R.string.error_input_select_checkbox);
                return false;
            }
            return true;
        }
        // Otherwise one selected option is enough.
        for (SelectionSubview selectionView : selectionViews) {
            if (selectionView.isItemSelected()) {
                return true;
            }
        }
        listener.showInputError(R.string.error_input_select_checkbox);
        return false;
    }

    @Override
    public Object getSelectedValue() {
        // Rebuilt from the subviews on each call, so the map mirrors what is on screen, including
        // preselected state.
        selectedValues.clear();

        if (selectionViews == null) {
            return null;
        }

        StringBuilder selectedValue = new StringBuilder();

        for (SelectionSubview selectionView : selectionViews) {
            if (selectionView.getTag() instanceof String) {
                selectedValues.put((String) selectionView.getTag(), selectionView.isItemSelected());
            }
            if (selectionView.isItemSelected()) {
                Object tag = selectionView.getTag();
                if (tag instanceof String) {
                    if (selectedValue.length() > 0) {
                        selectedValue.append(DELIMITER);
                    }
                    selectedValue.append((String) tag);
                }
            }
        }

        // Nothing selected yields null rather than an empty string; with a and c selected the
        // result is "a|c".
        return selectedValue.length() == 0 ? null : selectedValue.toString();
    }
}
