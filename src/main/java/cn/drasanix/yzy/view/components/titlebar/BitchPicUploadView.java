/*
 * Shows picked images in a three-column grid that ends with an add tile, and lets the user take a
 * photo, pick one from the gallery, or preview the tapped image. onFinishInflate builds the grid,
 * and every later list change goes through the adapter's data list. Tapping a tile stores it in
 * selectPicUploadItem and opens an action sheet; its choices lead, after a permission check, to
 * PictureSelector. MyResultCallback takes the final path of the first result and passes it to the
 * listener, as an add if the stored tile was the add button and as a change otherwise. The grid
 * changes only when the host calls addPicList, changPicItem, delete or deleteAll.
 */
package cn.drasanix.yzy.view.components.titlebar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.permission.checker.PermissionGrantChecker;

import cn.drasanix.yzy.R;
import cn.drasanix.yzy.activity.BaseActivity;
import cn.drasanix.yzy.adapter.ActionSheetAdapter;
import cn.drasanix.yzy.adapter.BitchPicUploadAdapter;
import cn.drasanix.yzy.business.school.CompanyLicenseActivity;
import cn.drasanix.yzy.utils.GlideEngine;
import cn.drasanix.yzy.utils.ImageFileCompressEngine;
import cn.drasanix.yzy.utils.ImageFileCropEngine;
import cn.drasanix.yzy.utils.ToastUtils;
import cn.drasanix.yzy.view.components.dialog.DialogComponent;
import cn.drasanix.yzy.view.components.permission.XXPermissionsUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>批量图片上传View</p>
 */
public class BitchPicUploadView extends RelativeLayout {
    /**
     * Default cap used when the XML attribute at index 0 is absent. The cap counts the add tile
     * while it is present, so a cap of 5 allows five pictures, the fifth of which replaces the add
     * tile.
     */
    private final static int MAX_NUMBER = 5;//最大数量
    /**
     * Receives the chosen path from MyResultCallback; while it is null, a picked image reaches
     * nobody.
     */
    private onCallBackListener listener;
    private int maxNumber = MAX_NUMBER;//多选最大数量）
    private BitchPicUploadAdapter adapter;
    private final Context context;
    private String uploadTitle;
    /**
     * Drawable given to each add tile this view creates, both in initView and in delete.
     */
    private Drawable addDrawable;
    /**
     * Initial list handed to the adapter, holding only the add tile; later changes go through
     * adapter.getData().
     */
    private final List<PicUploadItem> picUploadItems = new ArrayList<>();
    /**
     * Tile last tapped in the grid. It is set before the action sheet opens, and both the 查看
     * choice and MyResultCallback read it to decide between preview, add and change.
     */
    private PicUploadItem selectPicUploadItem;

    /**
     * 文件上传item
     */
    public static class PicUploadItem {
        private String attType;//附件类型
        private String servicePicPath;//服务器图片路径
        /**
         * Local file path; delete and changPicItem match items by this value, so every item with
         * an equal path is affected together.
         */
        private String localPicPath;//本地图片路径
        private String originalFilename;//原始文件名
        private String originalFileType;//原始文件扩展名
        private String downloadFilename;//下载用的文件名
        private String fileSize;//文件大小
        private Drawable background;//背景
        private String uploadTitle;//上传标题
        private String fileDeclaration;//文件声明
        /**
         * True only for the placeholder tile that opens the picker; the shown code creates such
         * tiles without a local path, and the list helpers below skip or keep them by this flag.
         */
        private boolean addBtn;//是否是添加按钮

        public String getAttType() {
            return attType;
        }

        public Drawable getBackground() {
            return background;
        }

        public String getDownloadFilename() {
            return downloadFilename;
        }

        public String getFileDeclaration() {
            return fileDeclaration;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getLocalPicPath() {
            return localPicPath;
        }

        public String getOriginalFileType() {
            return originalFileType;
        }

        public String getOriginalFilename() {
            return originalFilename;
        }

        public String getServicePicPath() {
            return servicePicPath;
        }

        public String getUploadTitle() {
            return uploadTitle;
        }

        public boolean isAddBtn() {
            return addBtn;
        }

        public void setAddBtn(boolean addBtn) {
            this.addBtn = addBtn;
        }

        public void setAttType(String attType) {
            this.attType = attType;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public void setDownloadFilename(String downloadFilename) {
            this.downloadFilename = downloadFilename;
        }

        public void setFileDeclaration(String fileDeclaration) {
            this.fileDeclaration = fileDeclaration;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setLocalPicPath(String localPicPath) {
            this.localPicPath = localPicPath;
        }

        public void setOriginalFileType(String originalFileType) {
            this.originalFileType = originalFileType;
        }

        public void setOriginalFilename(String originalFilename) {
            this.originalFilename = originalFilename;
        }

        public void setServicePicPath(String servicePicPath) {
            this.servicePicPath = servicePicPath;
        }

        public void setUploadTitle(String uploadTitle) {
            this.uploadTitle = uploadTitle;
        }
    }

    /**
     * 选择图片回调
     */
    public interface onCallBackListener {
        /**
         * 添加（选中图片）
         *
         * @param picPath     图片
         * @param mLocalMedia 结果
         */
        void onAddChoosePicListener(String picPath, LocalMedia mLocalMedia);

        /**
         * 改变（选中图片）
         */
        void onChangeChoosePicListener(PicUploadItem picUploadItem, String picPath, LocalMedia mLocalMedia);
    }

    /**
     * 显示图片dialog
     */
    private void ShowImageDialog(boolean isAddBtn) {
        // Labels for the action sheet; the listener below switches on these same strings, so a
        // label changed here must change in the switch too. 查看 is offered only for picture tiles,
        // not for the add tile.
        final List<String> chooseList = new ArrayList<>();
        if (isAddBtn) {
            chooseList.add("拍照");
            chooseList.add("从手机相册选择");
        } else {
            chooseList.add("拍照");
            chooseList.add("从手机相册选择");
            chooseList.add("查看");
        }
        new DialogComponent.Builder(context).setBottomText("取消")
                .setAdapter(new ActionSheetAdapter(chooseList, context, R.layout.component_view_action_sheet_item))
                .addAdapterListener((dialog, item, position) -> {
                    switch (chooseList.get(position)) {
                        case "拍照":
                            // The camera opens at once when the permission is already granted;
                            // otherwise requestScanPermission asks for it and opens the camera
                            // from its grant callback.
                            if (PermissionGrantChecker.isGranted(context, Manifest.permission.CAMERA)) {
                                openCamera();
                            } else {
                                requestScanPermission();
                            }
                            break;
                        case "从手机相册选择":
                            // Always goes through the media permission request; the gallery opens
                            // only from that request's grant callback.
                            requestPermission();
                            break;
                        case "查看":
                            // A preview needs a stored tile with a local path; this break leaves
                            // the switch without starting the intent but still reaches dismiss
                            // below.
                            if (selectPicUploadItem == null || TextUtils.isEmpty(selectPicUploadItem.getLocalPicPath())) {
                                ToastUtils.showToast("未找到图片");
                                break;
                            }
                            Intent intent = new Intent(context, CompanyLicenseActivity.class);
                            intent.putExtra(CompanyLicenseActivity.KEY_PREVIEW_PATH, selectPicUploadItem.getLocalPicPath());
                            intent.putExtra(CompanyLicenseActivity.KEY_TITLE, "图片预览");
                            context.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                    // Runs after every choice, so the sheet closes even when nothing was launched.
                    dialog.dismiss();
                }).addListener((view, dialog) -> dialog.dismiss()).bulid().showActionSheetDialog();
    }

    /**
     * Neither inflates the layout nor reads attributes; the grid is built only in onFinishInflate.
     */
    public BitchPicUploadView(Context context) {
        super(context);
        this.context = context;
    }

    public BitchPicUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this view before attributes are read; the RecyclerView inside it is wired
        // later, in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.view_bitch_pic_upload, this, true);
        initTypeArray(context, attrs);
    }

    /**
     * 初始化attrs
     */
    @SuppressLint("ResourceType")
    private void initTypeArray(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BitchPicUploadView);
        if (array == null) {
            return;
        }
        // Attributes are read by raw index in the BitchPicUploadView styleable (0 cap, 1 add
        // drawable, 2 title), so reordering that styleable shifts them; a missing cap falls back
        // to MAX_NUMBER.
        maxNumber = array.getInt(0, MAX_NUMBER);
        uploadTitle = array.getString(2);
        addDrawable = array.getDrawable(1);
        array.recycle();
    }

    /**
     * 初始化View
     */
    private void initView() {
        final RecyclerView recyclerView = findViewById(R.id.recycler_list);
        // Three tiles per row; nested scrolling is off, so the grid does not take part in nested
        // scrolling with an enclosing scroll view.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BitchPicUploadAdapter(context, R.layout.adapter_bitch_pic_upload);
        adapter.setListener(new BitchPicUploadAdapter.OnCallBackListener() {
            @Override
            public void onDeleteListener(PicUploadItem item, int position) {
                delete(item);
            }

            @Override
            public void onItemListener(PicUploadItem item, int position) {
                // The tapped tile is stored before the sheet opens because MyResultCallback reads
                // it later; this assignment must precede ShowImageDialog.
                selectPicUploadItem = item;
                ShowImageDialog(item.isAddBtn());
            }
        });
        recyclerView.setAdapter(adapter);
        // The grid starts with a single add tile as its last element, and addPicList inserts
        // pictures before it.
        final PicUploadItem picUploadItem = new PicUploadItem();
        picUploadItem.setAddBtn(true);
        picUploadItem.setBackground(addDrawable);
        picUploadItems.add(picUploadItem);
        adapter.setData(picUploadItems);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Camera capture goes through the compress and crop engines; MyResultCallback then prefers
        // the compressed or cropped path over the original.
        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageFileCropEngine(context))
                .forResult(new MyResultCallback());
    }

    /**
     * 打开图片选择
     */
    private void openGallery() {
        // Single-choice gallery with four columns and a camera cell; the interceptor below handles
        // the permission checks and requests that PictureSelector asks for.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.InstanceHolder.instance)
                .setCompressEngine(new ImageFileCompressEngine())
                .setCropEngine(new ImageFileCropEngine(context))
                .setImageSpanCount(4)
                .isDisplayCamera(true)
                .isPageStrategy(true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isMaxSelectEnabledMask(true)
                .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                        // Reports granted only when each permission in the array is granted; a
                        // null fragment or a null array counts as not granted.
                        if (fragment != null && permissionArray != null) {
                            for (String permission : permissionArray) {
                                if (!PermissionGrantChecker.isGranted(fragment.getContext(), permission)) {
                                    return false;
                                }
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                        if (fragment == null || permissionArray == null || fragment.getContext() == null) {
                            return;
                        }
                        // Only CAMERA is checked and requested here, whatever the array holds, and
                        // the outcome is reported for the whole array.
                        if (PermissionGrantChecker.isGranted(fragment.getContext(), Manifest.permission.CAMERA)) {
                            call.onCall(permissionArray, true);
                        } else {
                            // Casting context to BaseActivity for its baseHandler requires this
                            // view to sit in a BaseActivity; any other host context throws
                            // ClassCastException.
                            XXPermissionsUtils.getInstance(fragment.getContext()).requestPermission(
                                    context.getResources().getString(R.string.camera_title),
                                    context.getResources().getString(R.string.camera_content),
                                    ((BaseActivity) context).baseHandler, new XXPermissionsUtils.XXPermissionsListener() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // A null list reports denial, a full grant reports
                                            // success, and a partial grant leaves the callback
                                            // uncalled.
                                            if (permissions == null) {
                                                call.onCall(permissionArray, false);
                                                return;
                                            }
                                            if (all) {
                                                call.onCall(permissionArray, true);
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                            if (permissions == null) {
                                                return;
                                            }
                                            // Only a permanent denial reports false; an ordinary
                                            // denial gives the selector no answer.
                                            if (never) {
                                                call.onCall(permissionArray, false);
                                            }
                                        }
                                    }, Manifest.permission.CAMERA);
                        }
                    }
                })
                .forResult(new MyResultCallback());
    }

    /**
     * 相册权限请求
     */
    private void requestPermission() {
        // Requests READ_MEDIA_IMAGES with an empty title; any grant callback, full or partial,
        // opens the gallery, and a denial does nothing.
        XXPermissionsUtils.getInstance(context).requestPermission("",
                context.getResources().getString(R.string.store_content),
                ((BaseActivity) context).baseHandler, new XXPermissionsUtils.XXPermissionsListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        openGallery();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                }, "android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * 扫描权限
     */
    private void requestScanPermission() {
        // Same flow for the camera: the grant callback opens it, and a denial is ignored.
        XXPermissionsUtils.getInstance(context).requestPermission(
                context.getResources().getString(R.string.camera_title),
                context.getResources().getString(R.string.camera_content),
                ((BaseActivity) context).baseHandler, new XXPermissionsUtils.XXPermissionsListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                }, Manifest.permission.CAMERA);
    }

    //添加上传图片数据
    public void addPicList(PicUploadItem picUploadItem) {
        // Items without a local path are ignored. Below the cap, the item goes just before the
        // trailing add tile; at the cap, the last element (the add tile) is dropped and the item
        // is appended.
        if (TextUtils.isEmpty(picUploadItem.getLocalPicPath())) {
            return;
        }
        final List<PicUploadItem> itemList = adapter.getData();
        // With a cap of 5, a grid of 3 pictures plus the add tile (size 4) becomes 4 pictures plus
        // the add tile; a grid of 4 pictures plus the add tile (size 5) becomes 5 pictures with no
        // add tile.
        if (itemList.size() >= maxNumber) {
            itemList.remove(itemList.size() - 1);
            itemList.add(picUploadItem);
        } else {
            itemList.add(itemList.size() - 1, picUploadItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same placement rule as the overload above, applied to a bare path wrapped in a new picture
     * item.
     */
    public void addPicList(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        final PicUploadItem picUploadItem = new PicUploadItem();
        picUploadItem.setLocalPicPath(picPath);
        picUploadItem.setAddBtn(false);
        final List<PicUploadItem> itemList = adapter.getData();
        if (itemList.size() >= maxNumber) {
            itemList.remove(itemList.size() - 1);
            itemList.add(picUploadItem);
        } else {
            itemList.add(itemList.size() - 1, picUploadItem);
        }
        adapter.notifyDataSetChanged();
    }

    public void changPicItem(PicUploadItem picUploadItem, String picPath) {
        // A null item or an empty new path leaves the grid unchanged.
        if (picUploadItem == null || TextUtils.isEmpty(picPath)) {
            return;
        }
        final List<PicUploadItem> itemList = adapter.getData();
        for (PicUploadItem item : itemList) {
            // Every item whose path equals the old path of picUploadItem receives the new path, so
            // duplicates all change together.
            if (TextUtils.equals(picUploadItem.getLocalPicPath(), item.getLocalPicPath())) {
                item.setLocalPicPath(picPath);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除图片
     */
    public void delete(PicUploadItem picUploadItem) {
        if (picUploadItem == null) {
            return;
        }
        final List<PicUploadItem> itemList = adapter.getData();
        final List<PicUploadItem> removeList = new ArrayList<>();
        boolean isAddBtn = false;
        // One pass collects each item whose path matches and notes whether an add tile exists.
        for (PicUploadItem item : itemList) {
            if (item.isAddBtn()) {
                isAddBtn = true;
            }
            if (TextUtils.equals(picUploadItem.getLocalPicPath(), item.getLocalPicPath())) {
                removeList.add(item);
            }
        }
        itemList.removeAll(removeList);
        // A full grid has no add tile, because addPicList dropped it; after a removal a fresh one
        // is appended to reopen a slot.
        if (!isAddBtn) {
            final PicUploadItem item = new PicUploadItem();
            item.setAddBtn(true);
            item.setBackground(addDrawable);
            itemList.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        final List<PicUploadItem> removeList = new ArrayList<>();
        // Removes every picture tile and keeps any add tile that is present.
        for (PicUploadItem item : adapter.getData()) {
            if (item.isAddBtn()) {
                continue;
            }
            removeList.add(item);
        }
        adapter.getData().removeAll(removeList);
        adapter.notifyDataSetChanged();
    }

    public List<String> getLocationUrlList() {
        List<String> urls = new ArrayList<>();
        for (PicUploadItem item : adapter.getData()) {
            // Skips the add tile and items without a path; a new list is built on each call.
            if (!item.isAddBtn() && !TextUtils.isEmpty(item.getLocalPicPath())) {
                urls.add(item.getLocalPicPath());
            }
        }
        return urls;
    }

    public List<PicUploadItem> getPicUploadItems() {
        List<PicUploadItem> locations = new ArrayList<>();
        for (PicUploadItem item : adapter.getData()) {
            // Same filter as getLocationUrlList, but the list holds the adapter's own item
            // objects, so setters called on them change the grid's data.
            if (!item.isAddBtn() && !TextUtils.isEmpty(item.getLocalPicPath())) {
                locations.add(item);
            }
        }
        return locations;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initView runs here, after XML inflation, because it needs recycler_list from the
        // inflated layout; each public list method relies on the adapter created there.
        initView();
    }

    /**
     * 设置回调
     */
    public void setListener(onCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置最大个数
     */
    public void setMaxNumber(int maxNumber) {
        // Applies only to later addPicList calls; pictures already in the grid are not trimmed.
        this.maxNumber = maxNumber;
    }

    /**
     * Handles PictureSelector results for both the camera and the gallery.
     */
    public class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        private MyResultCallback() {
        }

        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // A zero width or height is filled in by reading the image size from the file path,
            // but only for image mime types.
            for (LocalMedia media : result) {
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                        MediaExtraInfo imageSize = MediaUtils.getImageSize(context, media.getPath());
                        media.setWidth(imageSize.getWidth());
                        media.setHeight(imageSize.getHeight());
                    }
                }


                String fileName = media.getFileName();
                boolean isCompressed = media.isCompressed();
                String compressPath = media.getCompressPath();
                String path = media.getPath();
                String realPath = media.getRealPath();
                boolean isCut = media.isCut();
                String cutPath = media.getCutPath();
                boolean isOriginal = media.isOriginal();
                String originalPath = media.getOriginalPath();
                String sandboxPath = media.getSandboxPath();
                String watermarkPath = media.getWatermarkPath();
                String videoThumbnailPath = media.getVideoThumbnailPath();

                int w = media.getWidth();
                int h = media.getHeight();
                int cropImageWidth = media.getCropImageWidth();
                int cropImageHeight = media.getCropImageHeight();

                String fileSize = PictureFileUtils.formatAccurateUnitFileSize(media.getSize());
                long duration = media.getDuration();
            }
            // Only the first result is used, which matches the single-selection mode.
            LocalMedia localMedia = result.get(0);
            if (localMedia != null) {
                String path;
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    // 裁剪过
                    path = localMedia.getCutPath();

                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = localMedia.getCompressPath();
                } else {
                    // 原图
                    path = localMedia.getPath();
                }
                new StringBuilder("Uri.parse(path): ").append(Uri.parse(path)).toString();
                Uri uri = Uri.parse("file://" + path);
                final String realPath = uri.getPath();
                // selectPicUploadItem was set when the tile was tapped. An add tile reports an
                // add, and any other tile reports a change of that item; this callback itself does
                // not touch the grid.
                if (selectPicUploadItem.isAddBtn()) {
                    if (listener != null) {
                        listener.onAddChoosePicListener(path, localMedia);
                    }
                } else {
                    if (listener != null) {
                        listener.onChangeChoosePicListener(selectPicUploadItem, path, localMedia);
                    }
                }
            }
        }

        @Override
        public void onCancel() {

        }
    }

}
