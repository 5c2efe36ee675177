/*
 * Shows one folder of a document library as a list of subfolders followed by files, loaded from a
 * server through DLAppService using the session held by UserManager. Loading is a chain:
 * fetchFoldersFromServer fills listFolders, and its callback calls fetchFilesFromServer, whose
 * callback rebuilds arrayList as folders then files and installs a new adapter. A long press
 * starts selection, which is tracked by list position in setDeleteItems; the delete action sends
 * folder deletes as one batch, then file deletes as another, then reloads. The floating menu opens
 * a media picker, a file chooser or a folder dialog, and chosen content is uploaded into the
 * current folderId. The intent extras "website", "folder" and "parentPath" supply the group, the
 * folder shown and the path of folder names.
 */
package com.selralio.documentmanager.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.liferay.mobile.android.callback.BatchCallback;
import com.liferay.mobile.android.callback.file.FileProgressCallback;
import com.liferay.mobile.android.callback.typed.JSONArrayCallback;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.http.file.UploadData;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.selralio.App;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.adapters.DocumentAdapter;
import com.selralio.documentmanager.fragment.AddFolderFragment;
import com.selralio.documentmanager.global.AppDialog;
import com.selralio.documentmanager.global.ConnectivityStatus;
import com.selralio.documentmanager.global.Constants;
import com.selralio.documentmanager.model.File;
import com.selralio.documentmanager.model.Folder;
import com.selralio.documentmanager.model.WebSite;
import com.selralio.documentmanager.utils.ErrorMessageUtil;
import com.selralio.documentmanager.utils.UserManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Handles its own list, menu, scroll and touch events. Most of these listeners are registered in
 * setupListeners; the touch listener is added and removed in onMenuToggle.
 */
public class DocumentActivity extends LDMBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        AbsListView.OnScrollListener,
        FloatingActionMenu.OnMenuToggleListener,
        View.OnTouchListener {

    @BindView(R.id.srlDocuments)
    SwipeRefreshLayout swipeToRefreshDocuments;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lvDocuments)
    ListView documentListView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;

    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;

    @BindView(R.id.fabVideo)
    FloatingActionButton fabVideo;

    @BindView(R.id.fabFile)
    FloatingActionButton fabFile;

    @BindView(R.id.fabFolder)
    FloatingActionButton fabFolder;

    @BindView(R.id.fabGellary)
    FloatingActionButton fabGallery;

    @BindView(R.id.empty_view)
    ViewGroup emptyView;

    /**
     * Null until the first file listing succeeds, then replaced by a new instance on each
     * successful listing; the upload, folder-creation and detail callbacks call
     * notifyDataSetChanged on whichever instance is current.
     */
    DocumentAdapter adapter;
    /**
     * Holds Folder and File objects mixed, folders first in server order, then files. An index
     * here is the same as a ListView position and is the key stored in setDeleteItems.
     */
    ArrayList arrayList = new ArrayList();

    /**
     * Stays 0 until fetchFoldersFromServer reads the "folder" extra. It is then passed as the
     * parent folder to getFolders, getFileEntries, addFileEntry and AddFolderFragment.
     */
    private int folderId = 0;
    /**
     * While true, taps toggle selection instead of opening items, and swipe-to-refresh is
     * disabled.
     */
    private boolean isInDeleteMode = false;
    private boolean isBottomSheetVisible = false;

    private static final String TAG = DocumentActivity.class.getSimpleName();
    private static final int FILE_SELECT_CODE = 1;
    /**
     * Slash-separated folder names passed down to child screens; with "" here, opening "Reports"
     * gives the child "/Reports", and opening "2020" there gives "/Reports/2020".
     */
    private String parentFolderPath = "";

    private ArrayList<File> listFiles = new ArrayList<>();
    private ArrayList<Folder> listFolders = new ArrayList<>();

    /**
     * Positions in arrayList of the selected items; being a set, toggling the same position twice
     * leaves it out.
     */
    private Set<Integer> setDeleteItems = new HashSet<>();
    ProgressDialog progressDialog;
    /**
     * Filled by deleteDocuments; deleteFolders reads both lists, and its success callback starts
     * the file batch from filesToDelete.
     */
    ArrayList<Folder> folderToDelete = new ArrayList<>();
    ArrayList<File> filesToDelete = new ArrayList<>();


    /**
     * Static, set in gotoDetailForFile to callbacks that edit this screen's arrayList by index,
     * and cleared in onDestroy when the screen is finishing.
     */
    static DocumentDetailActivity.FileDetailChangeListener delegate;
    /**
     * First visible position recorded at the last scroll state change; compared with the current
     * one to set mIsScrollingUP.
     */
    int mLastFirstVisibleItem = 0;
    boolean mIsScrollingUP = false;
    private float initialFloatingButtonY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding must come before setupListeners and the first fetch, which use the bound views.
        ButterKnife.bind(this);
        setUpActionBar();
        setupListeners();
        // Starts the folders-then-files load; it only checks connectivity here, not on
        // pull-to-refresh.
        fetchDocumentsFromServer();
        setupTreePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static delegate would otherwise keep this finished screen in memory.
        if (isFinishing())
            delegate = null;
    }

    @Override
    public void finish() {
        // The reverse slide is set before super.finish, so it plays for both the up arrow and the
        // delete-free menu path.
        DocumentActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.finish();
    }

    /**
     * getExtras returns null when the intent carries no extras; the catch turns that into an empty
     * path.
     */
    private void setupTreePath() {
        try {
            String path = getIntent().getExtras().getString("parentPath");
            parentFolderPath = path == null ? "" : path;
        } catch (NullPointerException e) {
            parentFolderPath = "";
            e.printStackTrace();
        }
    }

    private void setUpActionBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.titleDocument);
        }

        // A folder extra overrides the default title with the folder's name, whatever the SDK
        // level.
        Folder folder = (Folder) getIntent().getSerializableExtra("folder");
        if (folder != null)
            getSupportActionBar().setTitle(folder.getName());
    }

    /**
     * data.getData() is the content URI chosen in the file chooser; any failure while querying,
     * opening or sending it closes the upload dialog and shows a toast.
     */
    private void handleSelectedFileItem(Intent data) {
        if (data != null) {
            try {
                uploadFileWithIntentData(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each selected item is uploaded with its own call, so a failure on one item shows a toast and
     * the loop goes on with the next.
     */
    private void handleMediaItem(Intent data) {
        List<MediaItem> mSelectedMedias = MediaPickerActivity.Companion.getMediaItemSelected(data);
        if (mSelectedMedias != null) {
            for (MediaItem mediaItem : mSelectedMedias) {
                Uri uri = convertfromFileToContentUri(mediaItem.getUriOrigin(), mediaItem);
                try {
                    uploadFileWithIntentData(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private Uri convertfromFileToContentUri(Uri uri, MediaItem mediaItem) {
        if (uri.toString().contains("file://")) {
            String path = null;
            try {
                path = MediaStore.Images.Media.insertImage(getContentResolver(), mediaItem.getPathOrigin(this), null, null);
                // insertImage gives null for what it cannot store as an image, such as a video.
                return path != null ? Uri.parse(path) : uri;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return uri;
        } else {
            return uri;
        }
    }

    /**
     * Swipe colours cycle through the four listed holo colours while the refresh spinner turns.
     */
    private void setupListeners() {
        swipeToRefreshDocuments.setOnRefreshListener(this);
        swipeToRefreshDocuments.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        documentListView.setOnItemLongClickListener(this);
        documentListView.setOnItemClickListener(this);
        documentListView.setOnScrollListener(this);
        fabMenu.setOnMenuToggleListener(this);

        fabCamera.setOnClickListener(this);
        fabVideo.setOnClickListener(this);
        fabFile.setOnClickListener(this);
        fabFolder.setOnClickListener(this);
        fabGallery.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT_CODE:
                    handleSelectedFileItem(data);
                    break;
                // The request code passed to MediaPickerActivity.open by showCamera,
                // showVideoCapture, showgellary and showVideoGallary. It must stay in step with
                // those calls.
                case Constants.REQUEST_MEDIA_PICKER_ACTIVITY:
                    handleMediaItem(data);
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_document, menu);
        return true;
    }

    /**
     * Any item other than delete, including the up arrow enabled in setUpActionBar, closes this
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            showDeleteDialog();
        } else {
            finish();
        }
        return true;
    }

    /**
     * Confirming deletes and then leaves delete mode at once, without waiting for the server; the
     * negative listener does nothing, so cancelling keeps the selection.
     */
    private void showDeleteDialog() {
        AppDialog.showAlertDialog(this, getString(R.string.alert_title_delete),
                getString(R.string.dg_want_to_delete), getString(R.string.button_delete),
                getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            deleteDocuments();
                            // This clears setDeleteItems, but deleteDocuments has already copied
                            // the chosen objects into filesToDelete and folderToDelete, so the
                            // delete in flight is unaffected.
                            enterViewMode();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Positions in setDeleteItems are resolved here into the files and folders they show, so a
     * reload of arrayList while the delete runs does not change what is deleted.
     */
    private void deleteDocuments() throws Exception {

        // Cleared first so items from an earlier delete are not sent again.
        filesToDelete.clear();
        folderToDelete.clear();

        for (int index : setDeleteItems) {
            Object object = arrayList.get(index);
            if (object instanceof File)
                filesToDelete.add((File) object);
            else if (object instanceof Folder)
                folderToDelete.add((Folder) object);
        }

        // With nothing selected, no request is sent and the progress bar stays as it was.
        if (folderToDelete.size() > 0 || filesToDelete.size() > 0)
            deleteFolders();
    }


    /**
     * When offline, only a toast is shown; the list and progress indicators are left unchanged.
     */
    private void fetchDocumentsFromServer() {
        ConnectivityStatus connectivityStatus = new ConnectivityStatus(App.getContext());
        if (connectivityStatus.checkInternetConnection()) {
            fetchFoldersFromServer();
        } else {
            Toast.makeText(this, getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the name and size from the content resolver, then streams the content with UploadData
     * into folderId of the group given by the "website" extra. The file name is sent as both
     * source name and title, with empty description and change log. On success, the new entry is
     * appended after the current items. The "website" extra must be present, and the query must
     * return a row.
     */
    private void uploadFileWithIntentData(Uri uri) throws Exception {
        showUploadProgressDialog();

        Session session = UserManager.getInstance().getSession();
        final DLAppService service = new DLAppService(session);
        WebSite website = (WebSite) getIntent().getSerializableExtra("website");

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        // Only the first row is read; a single content URI describes one file.
        cursor.moveToFirst();

        final String fileName = cursor.getString(nameIndex);
        // Kept as text so the progress callback can turn bytes sent into a percentage.
        final String size = String.valueOf(cursor.getLong(sizeIndex));
        cursor.close();
        final String mime = getContentResolver().getType(uri);


        JSONObject jsonObject = new JSONObject();

        // Group and guest permissions are requested through the service context sent with the
        // entry.
        jsonObject.put("addGroupPermissions", true);
        jsonObject.put("addGuestPermissions", true);

        JSONObjectWrapper serviceContext = new JSONObjectWrapper(jsonObject);
        InputStream inputStream = getContentResolver().openInputStream(uri);

        UploadData uData = new UploadData(inputStream, mime, fileName, new FileProgressCallback() {
            @Override
            public void onProgress(int uploaded) {
                // Percent of bytes sent: with uploaded 512000 of a size of 2048000, this gives
                // 0.25 * 100 = 25.
                float multiplier = uploaded / Float.parseFloat(size) * 100;
                progressDialog.setProgress((int) multiplier);
            }
        });

        // The callback has to be set before addFileEntry, since the response is delivered to
        // whatever callback the session holds when it arrives.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                progressDialog.hide();
                String msg = ErrorMessageUtil.getErrorString(exception);
                Snackbar.make(documentListView, msg, Snackbar.LENGTH_SHORT).setAction(R.string.button_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.hide();

                Toast.makeText(DocumentActivity.this, getString(R.string.message_file_added_success), Toast.LENGTH_SHORT).show();
                // Appended at the end, so the new file follows all folders and the earlier files
                // in the list.
                File file = new File(jsonObject);
                arrayList.add(file);
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });
        service.addFileEntry(Long.parseLong(website.getGroupId()), folderId, fileName, mime, fileName, "", "", uData, serviceContext);
    }

    /**
     * A maximum of 100 lets the percentages from onProgress be passed to setProgress directly.
     */
    private void showUploadProgressDialog() {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * With no folders selected, goes straight to deleteFiles. Otherwise it queues one deleteFolder
     * per folder on a BatchSessionImpl and sends them with a single invoke. On success it runs the
     * file batch if files were also chosen, or reloads if not. On failure it shows the message and
     * leaves delete mode, and no files are deleted.
     */
    private void deleteFolders() throws Exception {
        progressBar.setVisibility(View.VISIBLE);

        // Reached when only files were selected.
        if (folderToDelete.size() == 0) {
            deleteFiles(filesToDelete);
            return;
        }

        Session session = UserManager.getInstance().getSession();
        BatchSessionImpl batchSessionImpl = new BatchSessionImpl(session);
        DLAppService service = new DLAppService(batchSessionImpl);

        batchSessionImpl.setCallback(new BatchCallback() {

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                progressBar.setVisibility(View.INVISIBLE);
                enterViewMode();
                Snackbar.make(documentListView, exception.getMessage(), Snackbar.LENGTH_SHORT).setAction(R.string.button_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                progressBar.setVisibility(View.INVISIBLE);
                System.out.print(jsonArray);
                if (filesToDelete.size() > 0) {
                    try {
                        deleteFiles(filesToDelete);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    fetchDocumentsFromServer();
                }
            }
        });

        // On a batch session these calls only queue requests; nothing is sent until invoke.
        for (Folder obj : folderToDelete) {
            service.deleteFolder(Long.parseLong(obj.getFolderId()));
        }

        progressBar.setVisibility(View.VISIBLE);

        batchSessionImpl.invoke();
    }

    /**
     * Queues one deleteFileEntry per selected file and sends them as one batch. On success the
     * listing is reloaded from the server, not patched locally.
     */
    private void deleteFiles(ArrayList<File> filesToDelete) throws Exception {

        Session session = UserManager.getInstance().getSession();
        BatchSessionImpl batchSessionImpl = new BatchSessionImpl(session);
        DLAppService service = new DLAppService(batchSessionImpl);

        batchSessionImpl.setCallback(new BatchCallback() {

            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                progressBar.setVisibility(View.INVISIBLE);
                String msg = ErrorMessageUtil.getErrorString(exception);
                Snackbar.make(documentListView, msg, Snackbar.LENGTH_SHORT).setAction(R.string.button_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                System.out.print(jsonArray);
                fetchDocumentsFromServer();
            }
        });

        for (File obj : filesToDelete) {
            service.deleteFileEntry(Long.parseLong(obj.getFileEntryId()));
        }

        batchSessionImpl.invoke();
    }

    /**
     * Second step of the load chain, called from the folder callback. Folder results must already
     * be in listFolders, because the list is rebuilt from both. Failures show a snackbar and stop
     * both progress indicators.
     */
    void fetchFilesFromServer() {
        try {
            WebSite website = (WebSite) getIntent().getSerializableExtra("website");

            Session session = UserManager.getInstance().getSession();
            final DLAppService service = new DLAppService(session);

            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onSuccess(JSONArray jsonArray) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);

                    System.out.print(jsonArray.toString());
                    // listFiles is cleared before parsing, so an entry that fails to parse is
                    // logged and skipped rather than kept from an earlier load.
                    listFiles.clear();

                    if (jsonArray == null)
                        return;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            File file = new File(object);
                            listFiles.add(file);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage());
                        }
                    }


                    // Rebuilt in one place, folders then files, which is the order that
                    // position-based code in this screen relies on.
                    arrayList.clear();
                    arrayList.addAll(listFolders);
                    arrayList.addAll(listFiles);

                    // A fresh adapter per load; the field is replaced so later
                    // notifyDataSetChanged calls reach the adapter that is on screen.
                    adapter = new DocumentAdapter(getApplicationContext(), arrayList);
                    documentListView.setAdapter(adapter);
                    listUpdated();
                }

                @Override
                public void onFailure(Exception exception) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);
                    Snackbar.make(documentListView, exception.getMessage(), Snackbar.LENGTH_SHORT).setAction(R.string.button_close, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }
            });

            // During a pull-to-refresh, the swipe spinner is already showing, so the progress bar
            // stays hidden.
            if (swipeToRefreshDocuments.isRefreshing()) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

            service.getFileEntries(Long.parseLong(website.getGroupId()), folderId);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * First step of the load chain, run on create and on each pull-to-refresh. It reads folderId
     * from the "folder" extra, lists that folder's subfolders and then asks for its files. On
     * failure both spinners stop and the old list stays on screen.
     */
    void fetchFoldersFromServer() {
        if (swipeToRefreshDocuments.isRefreshing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // get the id of the folder being shown
        Folder folder = (Folder) getIntent().getSerializableExtra("folder");
        // The folder id is parsed as an int here, while group ids elsewhere are parsed as long.
        if (folder != null)
            this.folderId = Integer.parseInt(folder.getFolderId());

        try {
            WebSite website = (WebSite) getIntent().getSerializableExtra("website");
            Session session = UserManager.getInstance().getSession();
            final DLAppService service = new DLAppService(session);

            session.setCallback(new JSONArrayCallback() {
                public void onSuccess(JSONArray jsonArray) {
                    System.out.print(jsonArray.toString());
                    listFolders.clear();
                    if (jsonArray != null) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Folder folder = new Folder(object);
                                listFolders.add(folder);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }

                        // Files are only requested after folders arrive, so arrayList is always
                        // rebuilt from a fresh folder list.
                        fetchFilesFromServer();
                    } else {
                        // With no folder array, files are not requested; only the empty view is
                        // refreshed.
                        listUpdated();
                    }
                }

                @Override
                public void onFailure(Exception exception) {
                    swipeToRefreshDocuments.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                }

            });

            service.getFolders(Long.parseLong(website.getGroupId()), folderId);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Opens AddFolderFragment for the current folder and group. On creation, its delegate inserts
     * the folder into the list without reloading.
     */
    void showAddFolderDialog() {
        WebSite website = (WebSite) getIntent().getSerializableExtra("website");

        FragmentManager fm = getSupportFragmentManager();
        AddFolderFragment fragment = AddFolderFragment.newInstanceWithFolderId((long) folderId, Long.parseLong(website.getGroupId()));
        fragment.show(fm, AddFolderFragment.TAG);
        fragment.setDelegate(new AddFolderFragment.AddFolderListener() {
            @Override
            public void folderDidCreated(Folder folder) {
                // New folders go to position 0, which keeps them ahead of the files and moves
                // every selected position down by one.
                arrayList.add(0, folder);
                // Each selected position moves down by one: a selection of {0, 3} becomes {1, 4},
                // so the same items stay selected.
                Set<Integer> shifted = new HashSet<>();
                for (int index : setDeleteItems)
                    shifted.add(index + 1);
                setDeleteItems = shifted;
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });
    }

    /**
     * Shows the delete action and turns off pull-to-refresh, so a reload cannot replace arrayList
     * while positions are selected.
     */
    private void enterDeleteMode() {
        isInDeleteMode = true;
        Menu menu = toolbar.getMenu();
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(true);
        swipeToRefreshDocuments.setEnabled(false);
    }

    /**
     * Hides the delete action, turns pull-to-refresh back on, and replaces the selection count in
     * the title with "Documents" or the folder name.
     */
    private void enterViewMode() {
        isInDeleteMode = false;
        Menu menu = toolbar.getMenu();
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(false);
        swipeToRefreshDocuments.setEnabled(true);

        getSupportActionBar().setTitle("Documents");
        Folder folder = (Folder) getIntent().getExtras().getSerializable("folder");
        if (folder != null)
            getSupportActionBar().setTitle(folder.getName());
        // The items lose their selection marks together with their positions.
        for (int index : setDeleteItems) {
            Object object = arrayList.get(index);
            if (object instanceof File)
                ((File) object).setIsSelected(false);
            else
                ((Folder) object).setIsSelected(false);
        }
        adapter.notifyDataSetChanged();
        // Cleared after the marks are reset, since the loop above needs the positions.
        setDeleteItems.clear();
    }

    /**
     * INVISIBLE keeps the empty view's layout space while it is hidden.
     */
    private void hideShowEmptyView() {
        if (arrayList.size() > 0)
            emptyView.setVisibility(View.INVISIBLE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Called after every change to arrayList, so the empty view follows the list size.
     */
    private void listUpdated() {
        hideShowEmptyView();
    }

    @Override
    public void onRefresh() {
        // Runs the whole folders-then-files chain again, without the connectivity check used on
        // create.
        fetchFoldersFromServer();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.v("long clicked", "position: " + position);
        // A long press only starts selection when not already in delete mode; later selections use
        // a plain tap.
        if (!isInDeleteMode) {
            try {
                updateItemAtPosition(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            enterDeleteMode();
        }
        // Returning true consumes the press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each button opens its picker or dialog; the results come back through onActivityResult
        // or the folder delegate.
        switch (v.getId()) {
            case R.id.fabMenu:
                handleFabMenuClick();
                break;
            case R.id.fabCamera:
                showCamera();
                break;
            case R.id.fabVideo:
                showVideoCapture();
                break;
            case R.id.fabFile:
                showFilePicker();
                break;
            case R.id.fabFolder:
                showAddFolderDialog();
                break;
            case R.id.fabGellary:
                showgellary();
                break;
        }
        // Toggled with animation after any button click.
        fabMenu.toggle(true);
    }

    private void handleFabMenuClick() {
        System.out.println();

    }

    /**
     * Video-only options; the result arrives under REQUEST_MEDIA_PICKER_ACTIVITY and is uploaded
     * by handleMediaItem.
     */
    private void showVideoCapture() {
        MediaOptions options = new MediaOptions.Builder().selectVideo()
                .build();

        MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
        // In delete mode a tap toggles selection, and removing the last selected item returns to
        // view mode.
        if (isInDeleteMode) {
            try {
                updateItemAtPosition(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (setDeleteItems.size() == 0)
                enterViewMode();
            return;
        }

        Object object = arrayList.get(position);
        if (object instanceof Folder) {
            gotoFolder((Folder) object);
        } else if (object instanceof File) {
            // The position goes with the file so the detail callbacks can update or remove the
            // same slot.
            gotoDetailForFile((File) object, position);
        }
    }

    /**
     * The delegate closes over this screen's arrayList. fileIndex is the position when the detail
     * screen was opened, and fileDidDeleted and fileDidUpdated edit that slot.
     */
    private void gotoDetailForFile(File file, final int fileIndex) {
        delegate = new DocumentDetailActivity.FileDetailChangeListener() {
            @Override
            public void fileDidDeleted(File file, int fileIndex) {
                // The int overload removes by position, not by object.
                arrayList.remove(fileIndex);
                adapter.notifyDataSetChanged();
                listUpdated();
            }

            @Override
            public void fileDidUpdated(File file, int fileIndex) {
                arrayList.set(fileIndex, file);
                adapter.notifyDataSetChanged();
            }
        };

        WebSite website = (WebSite) getIntent().getSerializableExtra("website");
        Intent intent = new Intent(this, DocumentDetailActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("fileIndex", fileIndex);
        intent.putExtra("website", website);
        intent.putExtra("parentPath", parentFolderPath);
        startActivity(intent);
    }

    /**
     * Opens another instance of this screen for the subfolder, so screens stack by folder depth.
     * The child's parentPath is this path plus "/" and the folder name.
     */
    private void gotoFolder(Folder folder) {
        WebSite website = (WebSite) getIntent().getSerializableExtra("website");

        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("website", website);
        intent.putExtra("folder", folder);
        intent.putExtra("parentPath", parentFolderPath + "/" + folder.getName());
        startActivity(intent);
    }

    /**
     * Flips the item's isSelected flag and mirrors it in setDeleteItems, then shows the selection
     * count as the title; for example, two selected items give the title "2". A non-File item is
     * cast to Folder.
     */
    private void updateItemAtPosition(int index) throws Exception {
        Object object = arrayList.get(index);
        if (object instanceof File) {
            File file = (File) object;
            file.setIsSelected(!file.getIsSelected());
            arrayList.set(index, object);
            if (file.getIsSelected())
                setDeleteItems.add(index);
            else
                setDeleteItems.remove(index);
        } else {
            Folder folder = (Folder) object;
            folder.setIsSelected(!folder.getIsSelected());
            arrayList.set(index, object);
            if (folder.getIsSelected())
                setDeleteItems.add(index);
            else
                setDeleteItems.remove(index);
        }

        // Uses the adapter the list view currently shows.
        DocumentAdapter adapter = (DocumentAdapter) documentListView.getAdapter();
        adapter.notifyDataSetChanged();

        listUpdated();
        getSupportActionBar().setTitle(String.valueOf(setDeleteItems.size()));
    }

    /**
     * Lets the user pick a single video; results go through the same request code as the other
     * media pickers.
     */
    private void showVideoGallary() {
        MediaOptions mediaOptions = new MediaOptions.Builder().selectVideo()
                .canSelectMultiVideo(false)
                .build();
        if (mediaOptions != null) {
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, mediaOptions);
        }
    }

    /**
     * Allows photos and videos, with at most one of each kind selected.
     */
    private void showgellary() {
        MediaOptions mediaOptions = new MediaOptions.Builder().canSelectBothPhotoVideo()
                .canSelectMultiPhoto(false)
                .canSelectMultiVideo(false)
                .build();
        if (mediaOptions != null) {
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, mediaOptions);
        }
    }

    /**
     * Default builder options; the result is handled like the other media picks.
     */
    private void showCamera() {
        MediaOptions options = new MediaOptions.Builder()
                .build();

        if (options != null) {
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
        }
    }

    /**
     * CATEGORY_OPENABLE limits the choice to content that can be opened as a stream, which
     * uploadFileWithIntentData needs. Without any app to handle the request, a toast asks for a
     * file manager.
     */
    private void showFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.please_install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the first visible position with the one stored at the last state change to set
     * mIsScrollingUP. When scrolling down while isBottomSheetVisible is true, it returns before
     * storing the new position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == documentListView.getId()) {
            final int currentFirstVisibleItem = documentListView.getFirstVisiblePosition();

            if (mLastFirstVisibleItem > currentFirstVisibleItem) {
                mIsScrollingUP = true;
            } else if (mLastFirstVisibleItem < currentFirstVisibleItem) {
                mIsScrollingUP = false;

                if (isBottomSheetVisible) {
                    return;
                }
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * When open, the menu's background is dimmed and this screen's onTouch is installed on it;
     * closing restores the transparent background and removes the listener.
     */
    @Override
    public void onMenuToggle(boolean opened) {
        if (opened) {
            fabMenu.setBackgroundResource(R.color.colorHalfTransperant);
            fabMenu.setOnTouchListener(this);
        } else {
            fabMenu.setBackgroundResource(R.color.colorTransperant);
            fabMenu.setOnTouchListener(null);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the opened menu's area, so the list below does not get taps
        // while the menu is open.
        return true;
    }
}
