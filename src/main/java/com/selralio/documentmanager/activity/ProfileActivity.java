/*
 * Shows the signed-in user's profile and lets the user change the name fields, job title and
 * portrait. onCreate binds the views, then starts two requests on the shared session from
 * UserManager: one for the current user and one for the contact record. Each request reports to a
 * callback set on the session just before the call. When the user reply arrives, its JSON is
 * stored under "loggedinuser" and the fields and portrait are refilled. Tapping a field's edit
 * button opens EditProfileActivity, and a successful return fetches the profile again. A portrait
 * picked with ImagePicker comes back through onActivityResult and is uploaded, and a tap on the
 * portrait can zoom it to full size with an animation that a tap or Back reverses.
 */
package com.selralio.documentmanager.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.snackbar.Snackbar;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.callback.typed.StringCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.contact.ContactService;
import com.liferay.mobile.android.v7.user.UserService;
import com.squareup.picasso.Picasso;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.fragment.PickerOptionFragment;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.AppPreferences;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.global.ImageUtils;
import com.selralio.documentmanager.model.Contact;
import com.selralio.documentmanager.model.User;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Serves as both the toolbar menu listener and the click listener for the portrait, the options
 * icon and the four edit buttons, so both onMenuItemClick and onClick dispatch on view or item
 * ids.
 */
public class ProfileActivity extends LDMBaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    @BindView(R.id.progressImage)
    ProgressBar pbProfileImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgShowOptions)
    ImageView imgShowOptions;

    @BindView(R.id.etFirstName)
    TextView etFirstName;
    @BindView(R.id.etLastName)
    TextView etLastName;
    @BindView(R.id.etJobTitle)
    TextView etJobTitle;
    @BindView(R.id.etMiddleName)
    TextView etMiddleName;
    @BindView(R.id.etEmail)
    TextView etEmail;
    @BindView(R.id.expanded_image)
    ImageView expandedImageView;

    @BindView(R.id.imgButtonEditFirstName)
    ImageButton imgButtonEditFirstName;
    @BindView(R.id.imgButtonEditLastName)
    ImageButton imgButtonEditLastName;
    @BindView(R.id.imgButtonEditMiddleName)
    ImageButton imgButtonEditMiddleName;
    @BindView(R.id.imgButtonEditJobTitle)
    ImageButton imgButtonEditJobTitle;


    /**
     * Edit item from the options menu, assigned in onCreateOptionsMenu; shown only while the
     * enlarged portrait is open and hidden again when it closes.
     */
    MenuItem menuItem;
    /**
     * Loading dialog for the profile fetch; each showProgressDialog replaces it, and onDestroy
     * dismisses it and clears the reference.
     */
    ProgressDialog progress;


    /**
     * Request code for both camera and gallery picks, so onActivityResult handles the two sources
     * in one branch.
     */
    public static final int PROFILE_IMAGE_REQ_CODE = 101;
    /**
     * Request code for EditProfileActivity; a RESULT_OK on it makes the screen fetch the profile
     * again.
     */
    private static final int REQUEST_EDIT_PROFILE = 102;
    private final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Zoom or unzoom animation currently running, or null; each new animation cancels it first so
     * two never move the enlarged image at once.
     */
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;

    /**
     * User last read from UserManager; passed as the "user" extra to EditProfileActivity.
     */
    User user;
    /**
     * Filled only when the contact request succeeds; until then the edit intent carries a null
     * "contact" extra.
     */
    private Contact contact = null;

    SweetAlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Used for both the zoom-in and zoom-out animations.
        mShortAnimationDuration = Constants.ANIMATION_DURATION;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Must run before setupListeners and the fetches, which touch the bound view fields.
        ButterKnife.bind(this);

        setupActionBar();
        setupListeners();
        // Each request sits in its own try so a throw while starting the user fetch still lets the
        // contact fetch start.
        try {
            this.fetchUserProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.loadUserContactInformation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.titleUpdate);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a dialog still showing from outliving the activity's window.
        super.onDestroy();
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }
    private void setupListeners() {
        toolbar.setOnMenuItemClickListener(this);
        imgProfile.setOnClickListener(this);
        imgShowOptions.setOnClickListener(this);

        imgButtonEditFirstName.setOnClickListener(this);
        imgButtonEditLastName.setOnClickListener(this);
        imgButtonEditMiddleName.setOnClickListener(this);
        imgButtonEditJobTitle.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        menuItem = menu.findItem(R.id.action_edit_profile);
        return true;
    }

    @Override
    public void onBackPressed() {
        // While the portrait is enlarged, Back plays the zoom-out through the click listener that
        // zoomImageFromThumb set, instead of leaving the screen.
        if (expandedImageView.getVisibility() == View.VISIBLE) {
            expandedImageView.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The edit item is visible only with the enlarged portrait open, and it opens the picker
        // options only in that state.
        if(item.getItemId() == R.id.action_edit_profile){
            Long.parseLong(user.getPortraitId());
            if(expandedImageView.getVisibility() == View.VISIBLE) {
                showOptionDialog();
            }
        }
        // Returning false reports the item as not consumed by this listener.
        return false;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow also closes the enlarged portrait first; otherwise it finishes the
        // activity.
        if (expandedImageView.getVisibility() == View.VISIBLE) {
            expandedImageView.performClick();
        } else {
            ProfileActivity.this.finish();
        }
        return true;
    }
    /**
     * Refreshes the portrait in the thumbnail and in the enlarged view from the URL UserManager
     * gives.
     */
    void loadProfilePictureFromServer(){
        String portraitURL = UserManager.getInstance().getPortraitURL();
        try {
            // Removing the cached copy forces a download, so a new portrait stored at the same URL
            // shows instead of the old bitmap.
            Picasso.with(getApplicationContext()).invalidate(portraitURL);
            Picasso.with(getApplicationContext()).load(portraitURL).into(imgProfile);
            Picasso.with(getApplicationContext()).load(portraitURL).into(expandedImageView);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The email field is always left disabled; only the fields with edit buttons can change.
        etEmail.setEnabled(false);
    }
    /**
     * Copies the user's fields into the views; any exception, for example from a null user, is
     * printed and leaves the views as they were.
     */
    void loadUserProfile() {
        try {
            user = UserManager.getInstance().getUser();
            etFirstName.setText(user.getFirstName());
            etLastName.setText(user.getLastName());
            etMiddleName.setText(user.getMiddleName());
            etJobTitle.setText(user.getJobTitle());
            etEmail.setText(user.getEmailAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void fetchUserProfile() throws Exception {
        // The dialog is shown before the request starts and hidden in both callback branches.
        showProgressDialog();
        user = UserManager.getInstance().getUser();
        Session session = UserManager.getInstance().getSession();
        UserService service = new UserService(session);
        // Set on the session before the service call so the reply reaches this callback.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                String errorMsg = ErrorMessageUtil.getErrorString(e);
                Toast.makeText(ProfileActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                // Even when the request fails, the fields are filled from the user UserManager
                // already holds.
                loadUserProfile();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                hideProgressDialog();
                // The views are refreshed only when the new JSON was stored; if storing fails, the
                // dialog closes and the screen keeps its old values.
                boolean isStored = AppPreferences.getInstance().storeString("loggedinuser", jsonObject.toString());
                if (isStored) {
                    loadUserProfile();
                    loadProfilePictureFromServer();
                }
            }
        });
        service.getCurrentUser();
    }

    /**
     * Dismissed, not hidden, because the next showProgressDialog replaces the reference. After
     * onDestroy there is none left to dismiss.
     */
    private void hideProgressDialog() {
        if (progress != null)
            progress.dismiss();
    }

    private void showProgressDialog() {
        progress = AppDialog.getProgressDialog(ProfileActivity.this, getString(R.string.dg_loading_profile));
        progress.show();
    }

    @Override
    public void onClick(View view) {
        // The intent is built on every click but is started only for the four edit buttons;
        // "index" picks the field: 1 first name, 2 last name, 3 middle name, 4 job title.
        Intent editProfile = new Intent(this, EditProfileActivity.class);
        editProfile.putExtra("user", user);
        editProfile.putExtra("contact", contact);
        switch (view.getId()) {
            case R.id.imgProfile:
                profileImageClicked();
                break;
            case R.id.imgShowOptions:
                showOptionDialog();
                break;
            case R.id.imgButtonEditFirstName:
                editProfile.putExtra("index", 1);
                startActivityForResult(editProfile, REQUEST_EDIT_PROFILE);
                break;
            case R.id.imgButtonEditLastName:
                editProfile.putExtra("index", 2);
                startActivityForResult(editProfile, REQUEST_EDIT_PROFILE);
                break;
            case R.id.imgButtonEditMiddleName:
                editProfile.putExtra("index", 3);
                startActivityForResult(editProfile, REQUEST_EDIT_PROFILE);
                break;
            case R.id.imgButtonEditJobTitle:
                editProfile.putExtra("index", 4);
                startActivityForResult(editProfile, REQUEST_EDIT_PROFILE);
                break;
        }
    }

    /**
     * A positive portrait id means a portrait exists: it is zoomed and the edit item shown; zero
     * or a negative id goes straight to the picker options. A non-numeric id throws and is only
     * printed.
     */
    private void profileImageClicked() {
        try {
            User user = UserManager.getInstance().getUser();
            long id = Long.parseLong(user.getPortraitId());
            if (id > 0) {
                zoomImageFromThumb(imgProfile, R.drawable.edit_file);
                menuItem.setVisible(true);
            } else {
                showOptionDialog();
                menuItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOptionDialog() {
        PickerOptionFragment pickerOptionFragment = new PickerOptionFragment();
        pickerOptionFragment.show(getSupportFragmentManager(), TAG);
    }


    /**
     * Camera capture cropped to a square and limited to 512 by 512; the file returns through
     * onActivityResult under PROFILE_IMAGE_REQ_CODE.
     */
    public void launchCamera() {
        ImagePicker.Companion.with(this)
                .cameraOnly()
                .cropSquare()
                .setImageProviderInterceptor(imageProvider -> {
                    return Unit.INSTANCE;
                })
                .maxResultSize(512, 512)
                .start(PROFILE_IMAGE_REQ_CODE);
    }

    /**
     * Same as launchCamera but picks from the gallery, with the same crop, size limit and request
     * code.
     */
    public void launchGallery() {

        ImagePicker.Companion.with(this)
                .galleryOnly()
                .cropSquare()
                .setImageProviderInterceptor(imageProvider -> {
                    return Unit.INSTANCE;
                })
                .maxResultSize(512, 512)
                .start(PROFILE_IMAGE_REQ_CODE);

    }

    /**
     * Fetches the contact record by the user's contact id; the reply only sets the contact field,
     * so nothing on screen changes.
     */
    public void loadUserContactInformation() throws Exception {
        User user = UserManager.getInstance().getUser();
        Session session = UserManager.getInstance().getSession();
        ContactService service = new ContactService(session);
        // Parsed before the request is sent, so a non-numeric contact id throws out of this method
        // and into onCreate's catch.
        Long contactId = Long.parseLong(user.getContactId());
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(JSONObject object) {
                contact = new Contact(object);
            }
        });
        service.getContact(contactId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is routed by request code; ImagePicker errors show its message, and every
        // other result code, from any request, shows the cancel toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PROFILE_IMAGE_REQ_CODE){
                File file = ImagePicker.Companion.getFile(data);
                try {
                    // An exception here, for example a null file when no data came back, is caught
                    // and shown as an upload error.
                    updatePotraitImagePath(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == REQUEST_EDIT_PROFILE) {
                try {
                    // The edit screen returned OK, so the stored profile is reloaded to show the
                    // new values.
                    fetchUserProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the image file into bytes and uploads it as the portrait of the current user, showing
     * the small progress bar for the duration.
     */
    private void updatePotraitImagePath(String potraitImagePath) {
        pbProfileImage.setVisibility(View.VISIBLE);
        try {
            Session session = UserManager.getInstance().getSession();
            User user = UserManager.getInstance().getUser();

            UserService service = new UserService(session);
            // Read before the request starts; a read failure lands in the outer catch, which hides
            // the progress bar and shows the message.
            final byte[] PotraitAsByteArray = ImageUtils.readBytesFromFile(potraitImagePath);
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    pbProfileImage.setVisibility(View.INVISIBLE);
                    // The Close action has an empty listener; tapping it only dismisses the
                    // Snackbar.
                    Snackbar.make(findViewById(R.id.activity_profile), e.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).show();
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    pbProfileImage.setVisibility(View.INVISIBLE);
                    // As in fetchUserProfile, the new user JSON is stored before the portrait is
                    // reloaded, but the success toast shows whether or not storing worked.
                    boolean isStored = AppPreferences.getInstance().storeString("loggedinuser", jsonObject.toString());
                    if (isStored) {
                        loadProfilePictureFromServer();
                    }
                    Toast.makeText(ProfileActivity.this, getString(R.string.profile_image_updated), Toast.LENGTH_SHORT).show();
                }
            });
            service.updatePortrait(Long.parseLong(user.getUserId()), PotraitAsByteArray);
        } catch (Exception e) {
            e.printStackTrace();
            pbProfileImage.setVisibility(View.INVISIBLE);
            Snackbar.make(findViewById(R.id.activity_profile), e.getMessage(), Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }
    }

    /**
     * Removes the user's portrait on the server and, on success, reloads the portrait URL into
     * both image views.
     */
    public void deletePortraitImage() {
        try {
            Session session = UserManager.getInstance().getSession();
            user = UserManager.getInstance().getUser();
            UserService service = new UserService(session);
            session.setCallback(new StringCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    Snackbar.make(findViewById(R.id.activity_profile), e.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).show();
                }

                @Override
                public void onSuccess(String s) {
                    loadProfilePictureFromServer();
                }
            });
            service.deletePortrait(Long.parseLong(user.getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
            pbProfileImage.setVisibility(View.INVISIBLE);
            Snackbar.make(findViewById(R.id.activity_profile), e.getMessage(), Snackbar.LENGTH_LONG)
                    .setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
        }
    }




    /**
     * Grows the enlarged portrait from the thumbnail's screen area to the container's, keeping the
     * container's aspect ratio, then arms a tap on it to shrink back.
     */
    private void zoomImageFromThumb(final View thumbView, int imageResId) {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        final ImageView expandedImageView = findViewById(R.id.expanded_image);
        // The enlarged view is refilled first so it shows the current portrait as it grows.
        loadProfilePictureFromServer();
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        // Both rectangles are taken in window coordinates, then shifted by the container's offset
        // so they share the container's origin used by View.X and View.Y.
        thumbView.getGlobalVisibleRect(startBounds);
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        // The start box is widened or heightened to the container's aspect ratio so uniform
        // scaling fits. Example: a 100x100 thumbnail in a 1000x1500 container gives 0.667 against
        // 1, so the else branch runs: startScale = 100/1000 = 0.1, startHeight = 150, deltaHeight
        // = 25, and the start box grows to 100x150.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // The thumbnail is hidden while the enlarged copy animates over it; hideExpandedImageView
        // restores its alpha.
        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        // A top-left pivot makes the scale grow from the same corner that the X and Y animations
        // move.
        expandedImageView.setPivotX(0f);
        expandedImageView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // Stored after start so a tap or Back during the zoom-in can cancel it.
        mCurrentAnimator = set;
        final float startScaleFinal = startScale;
        expandedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }
                AnimatorSet set = new AnimatorSet();
                // Animates from the current values back to the saved start box and scale, so a
                // zoom-in cancelled halfway shrinks from where it stopped.
                set.play(ObjectAnimator.ofFloat(expandedImageView, View.X, startBounds.left))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.Y, startBounds.top))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator.ofFloat(expandedImageView,
                                View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideExpandedImageView();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // The view is hidden even when the shrink is cancelled, so it never stays
                        // half-sized on screen.
                        hideExpandedImageView();
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    /**
     * Ends the zoomed state: thumbnail visible again, enlarged view gone, no animation tracked and
     * the edit item hidden.
     */
    private void hideExpandedImageView() {
        imgProfile.setAlpha(1f);
        expandedImageView.setVisibility(View.GONE);
        mCurrentAnimator = null;
        menuItem.setVisible(false);
    }
    private void handleMediaItem(Intent data) {
        List<MediaItem> mediaItems = MediaPickerActivity.Companion.getMediaItemSelected(data);
        if (mediaItems != null) {
            for (MediaItem item : mediaItems) {
                String info = String.format("Original Uri [%s]\n"
                        + "Original Path [%s] \n\n"
                        + "Cropped Uri [%s] \n"
                        + "Cropped Path[%s]", item.getUriOrigin(), item.getUriCropped(), item.getPathOrigin(this),
                        item.getPathCropped(this));

                item.getUriOrigin();
                try {
                    updatePotraitImagePath(item.getPathOrigin(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
