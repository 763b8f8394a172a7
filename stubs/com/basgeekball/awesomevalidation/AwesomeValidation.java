// Stand-in for AwesomeValidation (com.basgeekball:awesome-validation): pattern checks on TextInputLayout fields.
package com.basgeekball.awesomevalidation;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each added field is valid when its whole text matches the pattern. validate() checks every
 * field, shows the error text on each TextInputLayout that fails and clears it on the others.
 */
public class AwesomeValidation {
    private final ValidationStyle style;
    private final List<Rule> rules = new ArrayList<>();
    private int errorTextAppearance;

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(View root, int viewId, Pattern pattern, int errorResId) {
        View view = root.findViewById(viewId);
        rules.add(new Rule(view, pattern, root.getContext().getString(errorResId)));
    }

    public void addValidation(View root, int viewId, String regex, int errorResId) {
        addValidation(root, viewId, Pattern.compile(regex), errorResId);
    }

    /** Removes the shown errors; the rules stay. */
    public void clear() {
        for (Rule rule : rules) {
            if (rule.view instanceof TextInputLayout) {
                ((TextInputLayout) rule.view).setError(null);
            } else if (rule.view instanceof EditText) {
                ((EditText) rule.view).setError(null);
            }
        }
    }

    public void setTextInputLayoutErrorTextAppearance(int styleId) {
        errorTextAppearance = styleId;
    }

    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            EditText editText = rule.view instanceof TextInputLayout
                    ? ((TextInputLayout) rule.view).getEditText()
                    : rule.view instanceof EditText ? (EditText) rule.view : null;
            String text = editText == null ? "" : editText.getText().toString();
            boolean ok = rule.pattern.matcher(text).matches();
            valid &= ok;
            if (style == ValidationStyle.TEXT_INPUT_LAYOUT && rule.view instanceof TextInputLayout) {
                TextInputLayout layout = (TextInputLayout) rule.view;
                if (ok) {
                    layout.setError(null);
                } else {
                    if (errorTextAppearance != 0) {
                        layout.setErrorTextAppearance(errorTextAppearance);
                    }
                    layout.setError(rule.message);
                }
            } else if (editText != null) {
                editText.setError(ok ? null : rule.message);
            }
        }
        return valid;
    }

    private static final class Rule {
        final View view;
        final Pattern pattern;
        final String message;

        Rule(View view, Pattern pattern, String message) {
            this.view = view;
            this.pattern = pattern;
            this.message = message;
        }
    }
}
