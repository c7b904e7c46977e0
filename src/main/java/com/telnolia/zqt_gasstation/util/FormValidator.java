package com.telnolia.zqt_gasstation.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a button enabled only while every added field has text.
 */
public class FormValidator implements TextWatcher {

    private final List<EditText> fields = new ArrayList<>();
    private View button;

    public static FormValidator create() {
        return new FormValidator();
    }

    /**
     * Adds a field to watch, or sets the button when the view is not a field.
     */
    public FormValidator add(View view) {
        // Any view that is not an EditText becomes the button, and a later one replaces an earlier
        // one.
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else {
            button = view;
        }
        return this;
    }

    /**
     * Call this once, after every add. Calling it again registers each listener a second time.
     */
    public void build() {
        for (EditText field : fields) {
            field.addTextChangedListener(this);
        }
        // No text has changed yet, so this sets the button's starting state.
        afterTextChanged(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean filled = true;
        for (EditText field : fields) {
            // Text made only of whitespace counts as empty.
            if (field.getText().toString().trim().isEmpty()) {
                filled = false;
            }
        }
        button.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
