/*
 * Lets a logged-in user edit their profile avatar, nickname, gender and birthday. When the screen
 * loads it fills the views from the values cached in UserInfoManager. If nobody is logged in, it
 * opens LoginActivity with request code 19 instead. An avatar change runs through a chain of
 * activity results: the camera (32) or the gallery (33) gives a file path, the image is turned
 * upright from its EXIF orientation, and the system crop (34) then writes a file that the
 * presenter uploads. Gender and birthday come from picker dialogs that are built on first use, and
 * each change is sent to the server as a parameter map; onSuccess writes the reply back into
 * UserInfoManager.
 */
package com.elneza.bikancartoon.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.api.BookApi;
import com.elneza.bikancartoon.api.support.UploadWrapper;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.bean.SexSelectBean;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.UserInfoContract;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.FileUtils;
import com.elneza.bikancartoon.utils.FormatUtils;
import com.elneza.bikancartoon.utils.ImageFactory;
import com.elneza.bikancartoon.utils.MiPictureHelper;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.TitleLayout;
import com.elneza.bikancartoon.view.recyclerview.glide.GlideCircleTransform;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Serves as the View of UserInfoContract: the presenter calls showLoading and hideLoading around
 * its requests, and calls onSuccess with a type code that tells which reply arrived.
 */
public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    /**
     * Built on the first tap of the age row and reused after that, so the date it starts on is
     * fixed when it is first built.
     */
    private TimePickerView pvTime;
    /**
     * Built on the first tap of the gender row and reused after that; its starting selection comes
     * from gender at that moment.
     */
    private OptionsPickerView pvOptions;
    /**
     * A position in this list is the picker index, and the item's getId is the gender code sent to
     * the server.
     */
    private List<SexSelectBean> optionsItems;

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.age_rl)
    RelativeLayout ageRl;

    private String nickName;
    private String avatar;
    /**
     * Path of the source image: the camera output file, or the gallery item resolved by
     * MiPictureHelper. The EXIF rotation is applied to this same path.
     */
    private String imgPath;
    private String birthday;
    /**
     * Crop output file, set in startPhotoZoom just before the crop starts. Result 34 uploads it,
     * and onSuccess type 13 shows it in the avatar view.
     */
    private String smallFilePath;
    /**
     * Gender code as a string. The branches handle "0", "1" and "3"; any other value, null
     * included, takes the default branch.
     */
    private String gender;

    /**
     * Parameters of the latest edit request, taken fresh from AbsHashParams.getMap() before each
     * edit.
     */
    private Map<String, String> map;

    /**
     * Content Uri of the camera file, used both for the media-scan broadcast and as the crop
     * input.
     */
    private Uri imgUri;
    /**
     * Avatar source chooser. The camera and gallery launchers dismiss it, so they rely on
     * showBottomDialog having created it first.
     */
    private DialogPlus dialogPlus;
    private DialogPlus sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Has to come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_edit_data);
        // mPresenter exists only from this point, so calls such as uploadAvatar and editUserInfo
        // need configViews to have run.
        initPresenter(new UserInfoPresenter(this));
        // Fills optionsItems, which showBottomSexDialog and the gender picker's callback index
        // into.
        setSexList();
    }

    @Override
    public void initData() {
        // When logged out nothing is shown here; the request 19 result either reloads this screen
        // or closes it.
        if (UserInfoManager.getInstance().getLoginStatus()) {
            avatar = UserInfoManager.getInstance().getAvatar();
            birthday = UserInfoManager.getInstance().getBirthday();
            nickName = UserInfoManager.getInstance().getNickName();
            gender = UserInfoManager.getInstance().getGender();
            String sex = "";
            // Maps the code to a label: "0" gives 男, "1" gives 女 and "3" gives 保密, while any other
            // value also shows 女.
            if ("0".equals(gender)) {
                sex = "男";
            } else if ("1".equals(gender)) {
                sex = "女";
            } else if ("3".equals(gender)) {
                sex = "保密";
            } else {
                sex = "女";
            }
            sexTv.setText(sex);
            nicknameTv.setText(nickName);
            ageTv.setText(birthday);
            // Loads the avatar URL cropped to a circle, and shows the default icon while it loads
            // and if loading fails.
            Glide.with(this)
                    .load(avatar)
                    .error(R.mipmap.icon_bjzl_mrtx)
                    .placeholder(R.mipmap.icon_bjzl_mrtx)
                    .transform(new GlideCircleTransform(mContext))
                    .into(avatarIv);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 19);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        ageRl.setOnClickListener(this);
        avatarIv.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login result. If the user is now logged in, the views are reloaded and the caller gets
        // RESULT_OK; otherwise the screen finishes.
        if (requestCode == 19) {
            if (UserInfoManager.getInstance().getLoginStatus()) {
                initData();
                setResult(Activity.RESULT_OK);
            } else {
                finish();
            }
        }
        switch (requestCode) {
            case 32:
                if (Activity.RESULT_OK == resultCode) {
                    // length() is 0 for a missing or empty file, so the crop starts only after the
                    // camera has written something.
                    File file = new File(imgPath);
                    if (file.length() > 0) {
                        imgUri = FileUtils.getImageContentUri(this, new File(imgPath));
                        // The steps run in order: the gallery learns of the new file, the file is
                        // rotated in place, and then the crop reads the upright image.
                        addPicToAlbum();
                        rotateImageIdNeed(imgPath);
                        startPhotoZoom(imgUri);
                    }
                }
                break;
            case 33:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    // The Uri is queued to the Handler instead of processed here. Any failure
                    // there is caught, printed and toasted.
                    Message msg = new Message();
                    msg.obj = data.getData();
                    dealPicHandler.sendMessage(msg);
                }
                break;
            case 34:
                // The crop app writes to smallFilePath through EXTRA_OUTPUT, and the file is sent
                // as the "avatar" part; with return-data false the result intent may be null.
                if (Activity.RESULT_OK == resultCode) {
                    // The upload combines the shared part map with the cropped file sent as the
                    // "avatar" part.
                    Map<String, RequestBody> map = AbsHashParams.getPartMap();
                    if (!TextUtils.isEmpty(smallFilePath))
                        mPresenter.uploadAvatar(map, UploadWrapper.uploadFilePart("avatar", smallFilePath));
                    else
                        ToastUtils.showToast("头像上传失败");
                }
                break;
            case 35:
                // Result from NicknameActivity: the new nickname is read back from UserInfoManager
                // by initData.
                if (Activity.RESULT_OK == resultCode) {
                    initData();
                    setResult(Activity.RESULT_OK);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                showBottomDialog();
                break;
            case R.id.nickname_rl:
                baseStartActivityForResult(NicknameActivity.class, 35);
                break;
            case R.id.sex_rl:
                // The picker is built on first use; after that the same instance is shown again.
                if (pvOptions == null)
                    showBottomSexDialog();
                pvOptions.show();
                break;
            case R.id.age_rl:
                if (pvTime == null)
                    showBottomDateDialog();
                pvTime.show();
                break;
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }

    /**
     * This order sets the picker indexes: 0 is 保密 (id 3), 1 is 男 (id 0) and 2 is 女 (id 1).
     * showBottomSexDialog's starting index depends on it.
     */
    private void setSexList() {
        optionsItems = new ArrayList<>();
        optionsItems.add(new SexSelectBean("保密", 3));
        optionsItems.add(new SexSelectBean("男", 0));
        optionsItems.add(new SexSelectBean("女", 1));
    }

    @Override
    protected void onDestroy() {
        BookApi.setInstanceUrl();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type) {
            case 11:
                UserInfo userInfo = (UserInfo) t;
                // Updating the cache matters, because both pickers compare a new choice against
                // UserInfoManager, not against the labels.
                UserInfoManager.getInstance().setGender(userInfo.getGender());
                UserInfoManager.getInstance().setBirthday(userInfo.getBirthday());
                break;
            case 13:
                UserInfo info = (UserInfo) t;
                // Shows the local cropped file, while the cache stores the avatar value that the
                // server returned.
                Glide.with(this).load(smallFilePath).error(R.mipmap.icon_bjzl_mrtx).placeholder(R.mipmap.icon_bjzl_mrtx).transform(new GlideCircleTransform(mContext)).into(avatarIv);
                UserInfoManager.getInstance().setAvatar(info.getAvatar());
                setResult(Activity.RESULT_OK);
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int type) {

    }

    /**
     * Each avatar tap inflates a new chooser view and replaces dialogPlus with a new dialog.
     */
    private void showBottomDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_select_avatar, null);
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();


        TextView photographTv = (TextView) view.findViewById(R.id.photograph_tv);
        TextView fromAlbumSelectPhotoTv = (TextView) view.findViewById(R.id.from_album_select_tv);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);

        photographTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera needs both CAMERA and READ_EXTERNAL_STORAGE. If either is missing,
                // AndPermission asks with code 100, and the outcome goes to getCameraYes or
                // getCamreaNo.
                if (!AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AndPermission.with(PersonInfoActivity.this).requestCode(100).callback(PersonInfoActivity.this).
                            permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE).
                            rationale(new RationaleListener() {

                                @Override
                                public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                    AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                }
                            }).send();
                } else {
                    getPhotoFromCamera();
                }

            }
        });

        fromAlbumSelectPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery needs READ_EXTERNAL_STORAGE. The request uses code 200, and its
                // outcome goes to getReadYes or getReadNo.
                if (!AndPermission.hasPermission(PersonInfoActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // READ_EXTERNAL_STORAGE is defined from API 16. Below that, a failed check
                    // makes no request.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        AndPermission.with(PersonInfoActivity.this).requestCode(200).callback(PersonInfoActivity.this).
                                permission(Manifest.permission.READ_EXTERNAL_STORAGE).
                                rationale(new RationaleListener() {

                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                                        AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show();
                                    }
                                }).send();
                    }
                } else {
                    getPhotoFromAlbum();
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });

        dialogPlus.show();
    }

    /**
     * Produces yyyy-MM-dd, for example 1 January 1997 becomes "1997-01-01"; this is the form
     * compared with the cached birthday.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showBottomDateDialog() {
        // selectedDate is where the picker opens, and sDate is today, used only to find the
        // current year for the range.
        Calendar selectedDate = Calendar.getInstance();
        Calendar sDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday)) {
            selectedDate.setTime(FormatUtils.stringToDate(birthday));
        } else {
            // Calendar months start at 0, so this is 1 January 1997; it is used when no birthday
            // is cached.
            selectedDate.set(1997, 0, 1);
        }
        // Shows year, month and day only. The allowed years run from 30 years before the current
        // year up to it, so a current year Y gives Y-30 to Y.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                // Re-reads the cache so the comparison uses the last value confirmed by the
                // server, which onSuccess type 11 stores.
                birthday = UserInfoManager.getInstance().getBirthday();
                // Only a date that differs updates the label and sends an edit with the "birthday"
                // key.
                if (!birthday.equals(time)) {
                    ageTv.setText(time);
                    map = AbsHashParams.getMap();
                    map.put("birthday", time);
                    mPresenter.editUserInfo(map);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.light_gray))
                .setTitleBgColor(0xffffffff)
                .setTitleColor(getResources().getColor(R.color.color_9999999))
                .setCancelColor(getResources().getColor(R.color.color_9999999))
                .setSubmitColor(getResources().getColor(R.color.color_9999999))
                .setTextColorCenter(0xff000000)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRange(sDate.get(Calendar.YEAR) - 30, sDate.get(Calendar.YEAR))
                .setDecorView(null)
                .build();
    }

    private void showBottomSexDialog() {
        // Turns the code into a picker index that matches setSexList's order: "0" gives 1, "1"
        // gives 2, "3" gives 0, and any other value gives 2.
        int selectOptions = 0;
        if ("0".equals(gender)) {
            selectOptions = 1;
        } else if ("1".equals(gender)) {
            selectOptions = 2;
        } else if ("3".equals(gender)) {
            selectOptions = 0;
        } else {
            selectOptions = 2;
        }

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Re-reads the cached gender so that repeated picks compare against the
                // server-confirmed value, not the one in the field.
                gender = UserInfoManager.getInstance().getGender();
                // options1 is the list index, and its bean id becomes the code; for example, index
                // 1 gives id 0, which is sent as "0".
                String id = String.valueOf(optionsItems.get(options1).getId());
                if (!gender.equals(id)) {
                    sexTv.setText(optionsItems.get(options1).getPickerViewText());
                    map = AbsHashParams.getMap();
                    map.put("gender", id);
                    mPresenter.editUserInfo(map);
                }
            }
        })
                .setContentTextSize(18)
                .setSubCalSize(18)
                .setDividerColor(getResources().getColor(R.color.light_gray))
                .setSelectOptions(selectOptions)
                .setTitleBgColor(0xffffffff)
                .setTitleColor(getResources().getColor(R.color.color_9999999))
                .setCancelColor(getResources().getColor(R.color.color_9999999))
                .setSubmitColor(getResources().getColor(R.color.color_9999999))
                .setTextColorCenter(0xff000000)
                .build();
        // Gives the picker the same list that the callback indexes into.
        pvOptions.setPicker(optionsItems);
    }

    // 调用相机拍照
    private void getPhotoFromCamera() {
        dialogPlus.dismiss();
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置系统相机拍照后的输出路径
        openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // imgPath keeps the file's path so that result 32 can check and rotate it. The camera app
        // receives a Uri from FileUtils.getUriForFile.
        File imgFile = FileUtils.createImgFile();
        imgPath = imgFile.getAbsolutePath();
        Uri imgeUri = FileUtils.getUriForFile(this, imgFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgeUri);
        startActivityForResult(openCameraIntent, 32);
    }

    // 从相册中取图片
    private void getPhotoFromAlbum() {
        dialogPlus.dismiss();
        // The pick result returns the chosen image's Uri in data.getData(), which result 33 then
        // reads.
        Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureIntent.setType("image/*");
        startActivityForResult(pictureIntent, 33);
    }

    /**
     * 插入到相册
     **/
    private void addPicToAlbum() {
        // 最后通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasts a media scan for the camera file so that the gallery lists it.
        mediaScanIntent.setData(imgUri);
        PersonInfoActivity.this.sendBroadcast(mediaScanIntent);
    }

    // 处理拍照或者从相册取得的图片
    private Handler dealPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Uri imageUri = (Uri) msg.obj;
                // Resolves the picked content Uri to a file path. The image is rotated in place
                // like a camera photo, then wrapped again as a content Uri for the crop.
                imgPath = MiPictureHelper.getPath(PersonInfoActivity.this, imageUri);
                rotateImageIdNeed(imgPath);

                Uri uri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                startPhotoZoom(uri);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("头像上传失败");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission 1.0.7 delivers the result to the @PermissionYes and @PermissionNo methods
        // of the callback given with the request.
    }

    /**
     * Runs through AndPermission when request 100 is granted, and opens the camera.
     */
    @PermissionYes(100)
    private void getCameraYes(List<String> grantedPermissions) {
        getPhotoFromCamera();
    }

    @PermissionNo(100)
    private void getCamreaNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        // If a denied permission is marked never to ask again, a settings dialog with default text
        // is shown instead of a request.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }

    @PermissionYes(200)
    private void getReadYes(List<String> grantedPermissions) {
        // Runs through AndPermission when request 200 is granted, and opens the gallery picker.
        getPhotoFromAlbum();
    }

    @PermissionNo(200)
    private void getReadNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();
        }
    }


    /**
     * Runs after a rotated image is saved. From API 19 it scans the path and, once the scan
     * completes, broadcasts the resulting Uri; older versions broadcast ACTION_MEDIA_MOUNTED for
     * the file.
     */
    private void updataMedia(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.OnScanCompletedListener listener =
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            sendBroadcast(mediaScanIntent);//发送广播更新媒体库
                        }
                    };
            MediaScannerConnection.scanFile(this, new String[]{path}, null, listener);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(path))));
        }
    }

    /**
     * Only EXIF values for 90, 180 and 270 degrees cause a rewrite; any other orientation, flips
     * included, leaves the file unchanged. An IOException is printed, and the caller then goes on
     * with the file as it is.
     */
    private void rotateImageIdNeed(final String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int rotateDegree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }

            if (rotateDegree != 0) {
                // 设置了图片的旋转角度
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image's dimensions, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int width = options.outWidth;   //返回图片的宽度
                int height = options.outHeight; // 返回图片的高度
                float hh = 360f;                //设置高度
                float ww = 360f;                //设置宽度
                //缩放比
                int be = 1;
                // The sample size is picked so the longer side comes out near 360 px or less. For
                // example, a width of 4000 with a height of 3000 gives (int)(4000/360)+1 = 12.
                if (width > height && width > ww) {
                    be = (int) (width / ww) + 1;
                }
                if (height >= width && height > hh) {
                    be = (int) (height / hh) + 1;
                }
                if (be <= 0) {
                    be = 1;
                }
                options.inSampleSize = be;//设置缩放比例
                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(filePath, options);

                Matrix m = new Matrix();
                m.postRotate(rotateDegree);
                // Builds a rotated, filtered copy of the downsampled bitmap, then passes it to
                // ImageFactory.saveImage under the same path.
                Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                ImageFactory.saveImage(bitmap, filePath);

                updataMedia(filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统的裁剪
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop at 800×800. With return-data false, the crop app writes its
        // result to the file given in EXTRA_OUTPUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);
        // 设置为不返回数据
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        File imgFile = FileUtils.createImgFile();
        // smallFilePath must be set before the crop starts, because result 34 uploads whatever
        // this path holds.
        smallFilePath = imgFile.getAbsolutePath();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(smallFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 34);
    }

}
