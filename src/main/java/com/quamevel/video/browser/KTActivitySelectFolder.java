package com.quamevel.video.browser;

import android.view.View;
import android.widget.TextView;

import com.quamevel.peldenia.activity.KTActivityBase;
import com.quamevel.peldenia.view.list.KTViewRecycler;

import java.util.HashMap;

import app.browser.ui.SelectFolderAdapter;
import peldenia.view.list.holder.BaseViewHolder;
import unnamed.FolderPickClickListener;

/**
 * Chooses the download folder: first the storage volumes, then the folders inside the one tapped.
 * Its confirm button (R.id.lk, enabled once a volume is open) saves the folder shown as
 * KTSettings.downloadFolder; cancel leaves the setting as it was.
 */
public final class KTActivitySelectFolder extends KTActivityBase {
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private String currentPath = getRootPath();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_folder;
    }

    @Override
    public void initView(View view) {
        findCachedViewById(R.id.lk).setEnabled(false);
        findCachedViewById(R.id.lk).setOnClickListener(new FolderPickClickListener(1, this));
        findCachedViewById(R.id.select_folder_cancel).setOnClickListener(new FolderPickClickListener(0, this));
        ((KTViewRecycler) findCachedViewById(R.id.select_folder_list)).setAdapter(new SelectFolderAdapter(this));
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** Makes path the folder shown; its rows load on the adapter's next refresh. */
    public void findFolder(String path) {
        currentPath = path;
    }

    /** The chooser's start, where the storage volumes are listed. */
    public String getRootPath() {
        return "";
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /** A row: the volume's or folder's name. */
    public static final class KTHolderSelectFolder extends BaseViewHolder {
        public final TextView folderName;

        public KTHolderSelectFolder(View view) {
            super(view);
            folderName = (TextView) view;
        }
    }
}
