/*
 * Shows one folder of a Liferay document library as a list of subfolders followed by files, and
 * lets the user open, upload, create and delete items in it. Loading runs as a chain: the folder
 * request's success callback starts the file request, and that callback rebuilds the shared list
 * and installs a new adapter. Uploads, deletes and new folders change that same list. Selection
 * for deletion is kept as positions into it, so any insert or removal must keep those positions in
 * step. The website and optional folder come from the launching intent and are read again wherever
 * they are needed.
 */
package com.selralio.documentmanager.V62.activity;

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
import com.liferay.mobile.android.v62.dlapp.DLAppService;
import com.selralio.App;
import com.selralio.documentmanager.R;
import com.selralio.documentmanager.V62.fragment.AddFolderFragment;
import com.selralio.documentmanager.activity.LDMBaseActivity;
import com.selralio.documentmanager.adapters.DocumentAdapter;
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
 * Registers itself for every listener in setupListeners, so one instance handles refresh, item
 * clicks and long clicks, scroll state, menu toggling, button clicks and touches on the open menu.
 */
public class DocumentActivity extends LDMBaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener, FloatingActionMenu.OnMenuToggleListener, View.OnTouchListener {

    private static final String TAG = DocumentActivity.class.getSimpleName();
    /**
     * Request code for the system file chooser; media picker results come back under
     * Constants.REQUEST_MEDIA_PICKER_ACTIVITY instead, and onActivityResult tells the two apart by
     * it.
     */
    private static final int FILE_SELECT_CODE = 1;

    /**
     * Holds all folders first, then all files, as rebuilt after each fetch. Positions in this list
     * are the keys used by setDeleteItems and the detail screen's fileIndex.
     */
    ArrayList arrayList = new ArrayList();
    /**
     * The folders and files at the selected positions, filled by deleteDocuments from
     * setDeleteItems just before a delete.
     */
    ArrayList<Folder> folderToDelete = new ArrayList<>();
    ArrayList<File> filesToDelete = new ArrayList<>();


    @BindView(R.id.lvDocuments)
    ListView documentListView;
    @BindView(R.id.srlDocuments)
    SwipeRefreshLayout swipeToRefreshDocuments;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.empty_view)
    ViewGroup emptyView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fabCamera)
    FloatingActionButton fabCamera;
    @BindView(R.id.fabFile)
    FloatingActionButton fabFile;
    @BindView(R.id.fabFolder)
    FloatingActionButton fabFolder;
    @BindView(R.id.fabVideo)
    FloatingActionButton fabVideo;
    @BindView(R.id.fabGellary)
    FloatingActionButton fabGallery;

    /**
     * First visible list position at the previous scroll-state change, compared with the current
     * one to set mIsScrollingUP.
     */
    int mLastFirstVisibleItem = 0;
    boolean mIsScrollingUP = false;
    /**
     * Recreated by each showUploadProgressDialog call. Upload callbacks read this field when they
     * run, so they act on whichever dialog was created last.
     */
    ProgressDialog progressDialog;


    /**
     * Static, so code outside this instance can reach the callbacks set in gotoDetailForFile; it
     * is cleared in onDestroy when this screen finishes.
     */
    static DocumentDetailActivity.FileDetailChangeListener delegate;
    /**
     * Id of the shown folder, taken from the folder extra in fetchFoldersFromServer. It stays 0
     * when no folder was passed, and that 0 is then sent as the folder for fetching, uploading and
     * creating folders.
     */
    private int folderId = 0;
    /**
     * True while list taps toggle selection instead of opening items; set by a first long press
     * and cleared by enterViewMode.
     */
    private boolean isInDeleteMode = false;
    private boolean isBottomSheetVisible = false;
    /**
     * Slash-joined names of the folders opened to reach this one, passed on to child folders and
     * to the detail screen.
     */
    private String parentFolderPath = "";

    /**
     * Latest results of the two fetches; they are merged into arrayList only after the file
     * request succeeds.
     */
    private ArrayList<File> listFiles = new ArrayList<File>();
    private ArrayList<Folder> listFolders = new ArrayList<Folder>();
    /**
     * Positions in arrayList of the selected items. It is a HashSet, so iteration order is not
     * list order and a position cannot be held twice.
     */
    private Set<Integer> setDeleteItems = new HashSet<>();
    private float initialFloatingButtonY;
    /**
     * Replaced with a fresh instance after every successful file fetch, and null until the first
     * one.
     */
    DocumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        ButterKnife.bind(this);
        setUpActionBar();
        setupListeners();
        // parentFolderPath is only read when leaving for another screen, so setting it after the
        // fetch starts is enough.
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
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.finish();
    }

    private void setupTreePath() {
        try {
            // getExtras() returns null when the intent has no extras; the NullPointerException
            // that follows is caught below and leaves the path empty.
            String path = getIntent().getExtras().getString("parentPath");
            parentFolderPath = (path == null) ? "" : path;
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
        // A folder extra means a subfolder is shown, so its name replaces the default title.
        Folder folder = (Folder) getIntent().getSerializableExtra("folder");
        if (folder != null) {
            getSupportActionBar().setTitle(folder.getName());
        }
    }

    private void handleSelectedFileItem(Intent data) {
        // A null result intent returns without starting an upload or showing a dialog.
        if (null == data)
            return;
        try {
            // The upload shows its progress dialog before anything can throw, so a failure here
            // must dismiss that dialog before the toast.
            uploadFileWithIntentData(data.getData());
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismiss();
            Toast.makeText(this, getString(R.string.error_can_not_upload), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleMediaItem(Intent data) {
        List<MediaItem> mediaSelectedList =  MediaPickerActivity.Companion.getMediaItemSelected(data);
        if (null == mediaSelectedList)
            return;
        // Each selected item is uploaded separately; a failure on one shows a toast and the loop
        // goes on with the next.
        for (MediaItem mediaItem : mediaSelectedList) {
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

    private Uri convertfromFileToContentUri(Uri fileUri, MediaItem mediaItem) {
        // uploadFileWithIntentData reads the name and size through a ContentResolver query on
        // OpenableColumns, which expects a content URI. Copying a file URI into MediaStore gives
        // such a URI; anything else passes through unchanged.
        if (fileUri.toString().contains("file://")) {
            try {
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), mediaItem.getPathOrigin(this), null, null);
                // insertImage gives null for what it cannot store as an image, such as a video.
                return path != null ? Uri.parse(path) : fileUri;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return fileUri;
            }
        } else {
            return fileUri;
        }
    }

    private void setupListeners() {
        swipeToRefreshDocuments.setOnRefreshListener(this);
        swipeToRefreshDocuments.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Long clicks enter delete mode; plain clicks either toggle selection or open the item.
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
        // Cancelled pickers return a non-OK code and are ignored, so the handlers only see
        // completed selections.
        if (RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            case FILE_SELECT_CODE:
                handleSelectedFileItem(data);
                break;
            // The request code passed to every MediaPickerActivity.open call in this class.
            case Constants.REQUEST_MEDIA_PICKER_ACTIVITY:
                handleMediaItem(data);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_document, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, including the toolbar's home arrow, closes the screen.
        if (item.getItemId() == R.id.action_delete) {
            showDeleteDialog();
        } else {
            this.finish();
        }
        return true;
    }

    private void showDeleteDialog() {
        AppDialog.showAlertDialog(this,
                getString(R.string.alert_title_delete),
                getString(R.string.dg_want_to_delete),
                getString(R.string.button_delete),
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // deleteDocuments only starts the requests, and enterViewMode then
                            // clears the selection at once; the delete lists keep the chosen items
                            // for the callbacks. An exception from deleteDocuments skips
                            // enterViewMode, so the selection stays.
                            deleteDocuments();
                            enterViewMode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    private void deleteDocuments() throws Exception {

        // Cleared first so items from an earlier delete are not sent again.
        filesToDelete.clear();
        folderToDelete.clear();
        // Positions are turned into objects now, before enterViewMode clears the set and before
        // any refetch replaces the list.
        for (int i : setDeleteItems) {
            Object object = arrayList.get(i);
            if (object instanceof File) {
                filesToDelete.add((File) object);
            } else if (object instanceof Folder) {
                folderToDelete.add((Folder) object);
            }
        }
        // Folders go first; deleteFolders hands over to deleteFiles when there are none, or after
        // its batch succeeds.
        if (folderToDelete.size() > 0 || filesToDelete.size() > 0) {
            deleteFolders();
        }
    }

    private void fetchDocumentsFromServer() {

        ConnectivityStatus connection_status = new ConnectivityStatus(App.getContext());

        // Without a connection only a toast appears and nothing is fetched.
        if (connection_status.checkInternetConnection()) {
            fetchFoldersFromServer();
        } else {
            Toast.makeText(this, getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadFileWithIntentData(Uri fileUri) throws Exception {

        // Shown before anything that can throw, which is why both callers dismiss it in their
        // catch blocks.
        showUploadProgressDialog();
        Session session = UserManager.getInstance().getSession();
        DLAppService service = new DLAppService(session);
        WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");

        // One query gives the display name and the byte size; the size is kept as a string for the
        // progress callback.
        Cursor returnCursor =
                getContentResolver().query(fileUri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String fileName = returnCursor.getString(nameIndex);
        final String size = String.valueOf(returnCursor.getLong(sizeIndex));
        returnCursor.close();
        // The MIME type reported by the resolver is sent as the file's type.
        String type = getContentResolver().getType(fileUri);

        JSONObject serviceContext = new JSONObject();
        // These service context flags ask the server to grant group and guest permissions on the
        // new file entry.
        serviceContext.put("addGroupPermissions", true);
        serviceContext.put("addGuestPermissions", true);

        JSONObjectWrapper serviceContextWrapper = new JSONObjectWrapper(serviceContext);
        InputStream fis = getContentResolver().openInputStream(fileUri);

        UploadData uploadData = new UploadData(fis, type, fileName, new FileProgressCallback() {
            @Override
            public void onProgress(int i) {
                // Treats i as the amount sent, against the dialog's max of 100. With a size of
                // 2000 and i of 500, the float division gives (500 / 2000) * 100 = 25.0, set as
                // 25.
                float percentage = (i / Float.parseFloat(size)) * 100;
                progressDialog.setProgress((int) percentage);
            }
        });
        // Set on the shared session object, so it replaces whatever callback the last fetch or
        // upload left there; the result of addFileEntry below arrives here.
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception e) {
                progressDialog.hide();
                String errorString = ErrorMessageUtil.getErrorString(e);
                Snackbar
                        .make(documentListView, errorString, Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                progressDialog.hide();
                Toast.makeText(DocumentActivity.this, getString(R.string.message_file_added_success), Toast.LENGTH_SHORT).show();
                // The new entry is appended, which keeps files after folders without a refetch.
                File file = new File(jsonObject);
                arrayList.add(file);
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });
        // The website's group id and folderId choose where the file goes. fileName is passed
        // twice, and the two empty strings fill the text arguments between it and the data.
        service.addFileEntry(Long.parseLong(webSite.getGroupId()), folderId,
                fileName, type, fileName, "", "", uploadData,
                serviceContextWrapper);
    }

    private void showUploadProgressDialog() {
        // A horizontal bar with a max of 100, so the percent computed in onProgress maps onto it
        // directly.
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    private void deleteFolders() throws Exception {
        progressBar.setVisibility(View.VISIBLE);
        // With only files selected, the folder batch is skipped.
        if (folderToDelete.size() == 0) {
            deleteFiles(filesToDelete);
            return;
        }
        Session session = UserManager.getInstance().getSession();
        // Wrapping the session in a batch session queues each deleteFolder call below instead of
        // sending it. invoke then sends them all as one request, and the callback receives one
        // JSONArray of results.
        BatchSessionImpl batchSession = new BatchSessionImpl(session);
        DLAppService service = new DLAppService(batchSession);
        batchSession.setCallback(new BatchCallback() {
            @Override
            public void onFailure(Exception exception) {
                // On failure the files are not deleted and the list is not refetched.
                exception.printStackTrace();
                progressBar.setVisibility(View.INVISIBLE);
                enterViewMode();
                Snackbar
                        .make(documentListView, exception.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                progressBar.setVisibility(View.INVISIBLE);
                System.out.print(jsonArray);
                // Files are deleted only after the folder batch succeeded; with no files, the
                // folder is reloaded here instead.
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
        for (Folder folder : folderToDelete) {
            service.deleteFolder(Long.parseLong(folder.getFolderId()));
        }
        progressBar.setVisibility(View.VISIBLE);
        batchSession.invoke();
    }

    /**
     * Deletes the given files in one batch request, then reloads the
     * folder from the server instead of editing the list locally.
     */
    private void deleteFiles(ArrayList<File> fileArray) throws Exception {

        Session session = UserManager.getInstance().getSession();
        BatchSessionImpl batchSession = new BatchSessionImpl(session);
        DLAppService service = new DLAppService(batchSession);
        batchSession.setCallback(new BatchCallback() {
            @Override
            public void onFailure(Exception exception) {
                // Failure leaves arrayList as it was, with no reload.
                exception.printStackTrace();
                progressBar.setVisibility(View.INVISIBLE);
                String errorString = ErrorMessageUtil.getErrorString(exception);
                Snackbar
                        .make(documentListView, errorString, Snackbar.LENGTH_LONG)
                        .setAction(R.string.button_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(JSONArray jsonArray) {
                System.out.print(jsonArray);
                // Reloading from the server rebuilds arrayList, so positions from before the
                // delete no longer apply.
                fetchDocumentsFromServer();
            }
        });

        for (File file : fileArray) {
            service.deleteFileEntry(Long.parseLong(file.getFileEntryId()));
        }
        batchSession.invoke();
    }

    /**
     * Second step of a load, started from the folder request's success. It relies on listFolders
     * already holding the new folders.
     */
    void fetchFilesFromServer() {
        try {
            WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
            Session session = UserManager.getInstance().getSession();
            DLAppService service = new DLAppService(session);

            // Replaces the folder callback on the same session, which is why it is only set once
            // the folder result has arrived.
            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception e) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);
                    Snackbar
                            .make(documentListView, e.getMessage(), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            })
                            .show();
                }

                @Override
                public void onSuccess(JSONArray array) {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeToRefreshDocuments.setRefreshing(false);
                    System.out.print(array.toString());
                    listFiles.clear();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject jsonObject = array.getJSONObject(i);
                                File file = new File(jsonObject);
                                listFiles.add(file);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        // Folders first, then files; the new adapter replaces the old one on the
                        // list view.
                        arrayList.clear();
                        arrayList.addAll(listFolders);
                        arrayList.addAll(listFiles);
                        adapter = new DocumentAdapter(getApplicationContext(), arrayList);
                        documentListView.setAdapter(adapter);
                        listUpdated();
                    }
                }
            });
            // During pull-to-refresh the swipe spinner already shows progress, so the bar stays
            // hidden.
            if (swipeToRefreshDocuments.isRefreshing()) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            service.getFileEntries(Long.parseLong(webSite.getGroupId()), folderId);
        } catch (Exception e) {
            // Any error before the request, such as a missing website extra, is only logged.
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Starts a load of this folder. Pull-to-refresh calls it directly, without the connectivity
     * check in fetchDocumentsFromServer.
     */
    void fetchFoldersFromServer() {
        if (swipeToRefreshDocuments.isRefreshing()) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        // folderId is read from the intent again on every load.
        Folder folder = (Folder) getIntent().getSerializableExtra("folder");
        if (folder != null) {
            this.folderId = Integer.parseInt(folder.getFolderId());
        }
        try {
            WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
            Session session = UserManager.getInstance().getSession();
            DLAppService service = new DLAppService(session);

            session.setCallback(new JSONArrayCallback() {
                @Override
                public void onFailure(Exception e) {
                    // Failure only stops the indicators; the current list stays unchanged.
                    swipeToRefreshDocuments.setRefreshing(false);
                    progressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(JSONArray array) {
                    System.out.print(array.toString());
                    listFolders.clear();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Folder folder = new Folder(jsonObject);
                                listFolders.add(folder);
                            } catch (Exception e) {
                                Log.d(TAG, e.getMessage());
                            }
                        }
                        // The file request starts only after the folders are parsed, so the
                        // rebuilt list holds this load's folders.
                        fetchFilesFromServer();
                    } else {
                        listUpdated();
                    }
                }
            });
            service.getFolders(Long.parseLong(webSite.getGroupId()), folderId);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    void showAddFolderDialog() {
        WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
        FragmentManager fm = getSupportFragmentManager();

        // The new folder is created under folderId, in the website's group.
        AddFolderFragment addFolderDialogFragment = AddFolderFragment.newInstanceWithFolderId((long) folderId, Long.parseLong(webSite.getGroupId()));
        addFolderDialogFragment.show(fm, AddFolderFragment.TAG);
        addFolderDialogFragment.setDelegate(new AddFolderFragment.AddFolderListener() {
            @Override
            public void folderDidCreated(Folder folder) {
                // Inserted at the top so it stays in the folders-first part of the list; every
                // selected position moves down by one.
                arrayList.add(0, folder);
                Set<Integer> shifted = new HashSet<>();
                for (int i : setDeleteItems)
                    shifted.add(i + 1);
                setDeleteItems = shifted;
                adapter.notifyDataSetChanged();
                listUpdated();
            }
        });
    }

    private void enterDeleteMode() {
        isInDeleteMode = true;
        toolbar.getMenu().findItem(R.id.action_delete).setVisible(true);
        // Refresh is turned off during selection, since a reload would rebuild arrayList and leave
        // setDeleteItems pointing at other items.
        swipeToRefreshDocuments.setEnabled(false);
    }

    private void enterViewMode() {
        isInDeleteMode = false;
        toolbar.getMenu().findItem(R.id.action_delete).setVisible(false);
        swipeToRefreshDocuments.setEnabled(true);
        getSupportActionBar().setTitle("Documents");
        Folder folder = (Folder) getIntent().getExtras().getSerializable("folder");
        if (folder != null) {
            getSupportActionBar().setTitle(folder.getName());
        }
        // The items lose their selection marks together with their positions.
        for (int i : setDeleteItems) {
            // This loop needs the selected positions, so the marks are cleared before the set is.
            Object object = arrayList.get(i);
            if (object instanceof File) {
                ((File) object).setIsSelected(false);
            } else {
                ((Folder) object).setIsSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        setDeleteItems.clear();
    }

    private void hideShowEmptyView() {
        // INVISIBLE hides the empty view but keeps its layout space.
        if (this.arrayList.size() > 0) {
            this.emptyView.setVisibility(View.INVISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void listUpdated() {
        hideShowEmptyView();

    }

    //Delegate methods
    @Override
    public void onRefresh() {
        fetchFoldersFromServer();
    }

    //Delegate methods
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
        Log.v("long clicked", "position: " + position);
        // A long press in delete mode does nothing. Returning true in every case consumes the
        // press, so onItemClick does not also run.
        if (!isInDeleteMode) {
            try {
                updateItemAtPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            enterDeleteMode();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabCamera:
                showCamera();
                break;
            case R.id.fabFile:
                showFilePicker();
                break;
            case R.id.fabFolder:
                showAddFolderDialog();
                break;
            case R.id.fabVideo:
                showVideoCapture();
                break;
            case R.id.fabGellary:
                showgellary();
                break;
            case R.id.fabMenu:
                handleFabMenuClick();
                break;
        }
        // Every click, including an action button's, toggles the menu with animation, which closes
        // it after a choice.
        fabMenu.toggle(true);
    }

    private void handleFabMenuClick() {
        System.out.println();
    }

    private void showVideoCapture() {
        // Limits the picker to video; the result returns under the shared media request code.
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .build();
        if (null != options)
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isInDeleteMode) {
            try {
                updateItemAtPosition(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deselecting the last item leaves delete mode automatically.
            if (setDeleteItems.size() == 0) {
                enterViewMode();
            }
        } else {
            Object object = arrayList.get(position);
            if (object instanceof Folder) {
                Folder folder = (Folder) object;
                gotoFolder(folder);
            } else if (object instanceof File) {
                File file = (File) object;
                // The position is sent as fileIndex, and the listener's callbacks use their index
                // to address this list.
                gotoDetailForFile(file, position);
            }
        }
    }

    private void gotoDetailForFile(File file, int index) {

        // A new listener replaces any earlier one each time a file is opened.
        delegate = new DocumentDetailActivity.FileDetailChangeListener() {

            @Override
            public void fileDidDeleted(File file, int index) {

                // remove(int) removes by position, not by object, so index must still point at the
                // same entry.
                arrayList.remove(index);
                adapter.notifyDataSetChanged();
                listUpdated();
            }

            @Override
            public void fileDidUpdated(File file, int index) {

                arrayList.set(index, file);
                adapter.notifyDataSetChanged();
            }
        };

        WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
        Intent intent = new Intent(this, DocumentDetailActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("fileIndex", index);
        intent.putExtra("website", webSite);
        intent.putExtra("parentPath", parentFolderPath);
        startActivity(intent);
    }


    private void gotoFolder(Folder folder) {
        WebSite webSite = (WebSite) getIntent().getSerializableExtra("website");
        Intent intent = new Intent(this, DocumentActivity.class);
        intent.putExtra("website", webSite);
        intent.putExtra("folder", folder);
        // Each level appends one name: an empty path becomes "/Reports" and then "/Reports/Q1".
        intent.putExtra("parentPath", parentFolderPath + "/" + folder.getName());
        startActivity(intent);
    }

    //Update item delete/select
    private void updateItemAtPosition(int position) throws Exception {
        Object object = arrayList.get(position);
        if (object instanceof File) {
            File file = (File) object;
            // Flips the item's flag and mirrors it in setDeleteItems.
            file.setIsSelected(!file.getIsSelected());
            arrayList.set(position, object);
            if (file.getIsSelected()) {
                setDeleteItems.add(position);
            } else {
                // The int is boxed and that Integer value is removed from the set.
                setDeleteItems.remove(position);
            }
        } else {
            Folder folder = (Folder) object;
            folder.setIsSelected(!folder.getIsSelected());
            arrayList.set(position, object);
            if (folder.getIsSelected()) {
                setDeleteItems.add(position);
            } else {
                setDeleteItems.remove(position);
            }
        }
        // Read from the list view, since the field may be replaced when a fetch finishes.
        DocumentAdapter adapter = (DocumentAdapter) documentListView.getAdapter();
        adapter.notifyDataSetChanged();
        listUpdated();
        // The title shows how many items are selected, for example "3".
        getSupportActionBar().setTitle(String.valueOf(setDeleteItems.size()));
    }

    private void showVideoGallary() {
        MediaOptions options = new MediaOptions.Builder()
                .selectVideo()
                .canSelectMultiVideo(false)
                .build();
        if (null != options)
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    private void showgellary() {
        // Offers both photos and videos, with multiple selection off for each.
        MediaOptions options = new MediaOptions.Builder()
                .canSelectBothPhotoVideo()
                .canSelectMultiPhoto(false)
                .canSelectMultiVideo(false)
                .build();
        if (null != options)
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    private void showCamera() {
        // Default builder options; the result returns under the shared media request code.
        MediaOptions options = new MediaOptions.Builder()
                .build();
        if (null != options)
            MediaPickerActivity.Companion.open(this, Constants.REQUEST_MEDIA_PICKER_ACTIVITY, options);
    }

    private void showFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_to_upload)), FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Reached when no installed app can handle the chooser intent.
            Toast.makeText(this, getString(R.string.please_install_file_manager), Toast.LENGTH_SHORT).show();
        }
    }

    //Scroll listener
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view.getId() == documentListView.getId()) {
            final int currentFirstVisibleItem = documentListView.getFirstVisiblePosition();

            // A lower first visible position than before means the list moved toward its top.
            if (mLastFirstVisibleItem > currentFirstVisibleItem) {
                mIsScrollingUP = true;
            } else if (mLastFirstVisibleItem < currentFirstVisibleItem) {
                mIsScrollingUP = false;
                if (isBottomSheetVisible)
                    return;

            }
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onMenuToggle(boolean opened) {
        if (opened) {
            // While the menu is open it gets a half-transparent background, and onTouch consumes
            // touches on the menu view.
            fabMenu.setBackgroundResource(R.color.colorHalfTransperant);
            fabMenu.setOnTouchListener(this);
        } else {
            fabMenu.setBackgroundResource(R.color.colorTransperant);
            fabMenu.setOnTouchListener(null);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes every touch, so it goes no further.
        return true;
    }

}
