/*
 * Connects EditDocumentDetailActivity to its layout. It finds the Cancel button, the Save button
 * and the detail text box inside a root view and stores them in the activity's fields. Button
 * clicks go to cancelButtonClicked and saveButtonClicked through debouncing listeners, so a rapid
 * second tap is dropped. unbind undoes this once; the two button views are kept only so that their
 * listeners can be removed then.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class EditDocumentDetailActivity_ViewBinding implements Unbinder {
    private EditDocumentDetailActivity target;

    private View cancelButtonView;
    private View saveButtonView;

    @UiThread
    public EditDocumentDetailActivity_ViewBinding(EditDocumentDetailActivity target) {
        // With no root given, the window's decor view is searched, which holds everything placed
        // by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditDocumentDetailActivity_ViewBinding(final EditDocumentDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from this description when the layout lacks
        // the id, instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'saveButtonClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveButtonClicked();
            }
        });
        // The text box has no click handler, so only the typed lookup is needed.
        target.etFileDetailField = Utils.findRequiredViewAsType(source, R.id.etFileDetailField, "field 'etFileDetailField'", EditText.class);
    }

    @Override
    public void unbind() {
        EditDocumentDetailActivity target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCancel = null;
        target.btnSave = null;
        target.etFileDetailField = null;

        // Clearing the listeners stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
