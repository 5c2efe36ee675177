/*
 * Connects DocumentDetailActivity to its layout: each bound field gets the view with its id, and
 * the delete, download and preview views call deleteButtonPressed, fileDownloadButtonPressed and
 * filePreviewButtonPressed. unbind clears the same fields and listeners, and may run only once per
 * binding.
 */
package com.selralio.documentmanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selralio.documentmanager.R;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  private DocumentDetailActivity target;

  /**
   * Kept only so that unbind can detach their click listeners.
   */
  private View deleteButtonView;
  private View downloadButtonView;
  private View previewButtonView;

  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    // When given only an activity, it uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.scrollDocumentDetail = Utils.findRequiredViewAsType(source, R.id.scrollview_document_detail, "field 'scrollDocumentDetail'", ScrollView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    // findRequiredView throws IllegalStateException when the id is not in the layout, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.imgDelete, "field 'imgDelete' and method 'deleteButtonPressed'");
    target.imgDelete = Utils.castView(view, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    deleteButtonView = view;
    // DebouncingOnClickListener lets one click through and drops others that arrive before the
    // next frame, so a double tap opens a single delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgDownload, "field 'imgDownload' and method 'fileDownloadButtonPressed'");
    target.imgDownload = Utils.castView(view, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    downloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileDownloadButtonPressed();
      }
    });
    target.etFileDetail = Utils.findRequiredViewAsType(source, R.id.etFileDetail, "field 'etFileDetail'", TextView.class);
    target.etFileName = Utils.findRequiredViewAsType(source, R.id.etFileName, "field 'etFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.tvFileVersion = Utils.findRequiredViewAsType(source, R.id.tvFileVersion, "field 'tvFileVersion'", TextView.class);
    target.tvFileUpdateDate = Utils.findRequiredViewAsType(source, R.id.tvFileUpdatedDate, "field 'tvFileUpdateDate'", TextView.class);
    // Preview has a click method but no field.
    view = Utils.findRequiredView(source, R.id.imgPreview, "method 'filePreviewButtonPressed'");
    previewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filePreviewButtonPressed();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollDocumentDetail = null;
    target.imgIcon = null;
    target.imgDelete = null;
    target.imgDownload = null;
    target.etFileDetail = null;
    target.etFileName = null;
    target.tvFileSize = null;
    target.tvFileVersion = null;
    target.tvFileUpdateDate = null;

    // Removing the listeners drops the views' references to the activity.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
    previewButtonView.setOnClickListener(null);
    previewButtonView = null;
  }
}
