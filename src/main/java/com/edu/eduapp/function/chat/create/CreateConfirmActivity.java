/*
 * Collects a name and an optional avatar for a new group chat, then creates the group on the
 * server with the people and departments chosen earlier in CommonPersist. On start it logs an
 * analytics event and requests a generated group icon for the creator plus up to three members.
 * Pressing create first gets a room id from coreManager. It then either calls createRoom directly
 * or uploads the chosen avatar and hands off to UploadHeadListener. After the room is added,
 * addMembersToRoom posts the member list. MyApplication.compatibilityMode holds the room id during
 * creation and goes back to "compatible" when the add request fails.
 */
package com.edu.eduapp.function.chat.create;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.pub.cropping.CroppingBean;
import com.edu.eduapp.utils.picture.UploadPicture;
import com.edu.eduapp.xmpp.bean.Area;
import com.edu.eduapp.xmpp.bean.RoomIcon;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.common.CommonDept;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.util.PreferenceUtils;
import com.tendcloud.tenddata.TalkingDataSDK;

import app.base.ServiceErrorHelper;
import app.chat.create.CreateGroupCallback;
import app.chat.create.EmptyVoidCallback;
import app.chat.create.LifecycleHolder;
import app.chat.create.RoomIconCallback;
import app.chat.create.UploadHeadListener;
import app.network.ApiServiceFactory;
import app.photo.crop.ImageCropHelper;
import app.photo.crop.PermissionResultCallback;
import app.util.prefs.LoginPrefs;
import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 创建群页
 */
public class CreateConfirmActivity extends BaseActivity implements LifecycleHolder.ActionListener {
    /**
     * initContent uses these views, so it depends on onAfterInit having run first.
     */
    public TextView titleText;
    public ImageView backImage;
    public ImageView avatarImage; //群头像
    public EditText nameInput;    //群名称
    public Button createButton; //创建群

    /**
     * IM account of the signed-in user, read from LoginPrefs; it is used first in the icon request
     * and sent as imId when members are added.
     */
    public String imAccount;
    /**
     * Created in onAfterInit with this activity as both context and action listener;
     * addMembersToRoom reads its context and lifecycleOwner.
     */
    public LifecycleHolder presenter;
    /**
     * Cropped avatar picked by the user, or a file fetched by loadAvatarFile; null means the room
     * is created without uploading an avatar.
     */
    public File avatarFile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_confirm;
    }

    /**
     * Clears the static crop callback, whose anonymous class holds this activity, so the static
     * field does not keep a destroyed activity reachable or deliver results to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageCropHelper.callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds views, reports the group-chat start event to TalkingData with the event id and app
     * name, and prepares the account and presenter used by later requests.
     */
    @Override
    public void onAfterInit() {
        titleText = findViewById(R.id.title);
        backImage = findViewById(R.id.img_back);
        avatarImage = findViewById(R.id.iv_avatar);
        nameInput = findViewById(R.id.et_name);
        createButton = findViewById(R.id.btn_create);

        Map<String, Object> params = new HashMap<>();
        params.put("eventId", "消息-群聊发起");
        params.put("App Name", MyApplication.getContext().getString(R.string.app_name));
        Map param = params;
        String eventName = "消息-群聊发起";
        TalkingDataSDK.onEvent(MyApplication.getContext(), eventName, param);

        imAccount = LoginPrefs.getString(this, "imAccount");
        presenter = new LifecycleHolder(this, this);
        // The presenter needs an owner so the member request in addMembersToRoom can be tied to
        // this activity's lifecycle.
        presenter.lifecycleOwner = this;
    }

    @Override
    public void initContent() {
        titleText.setText(R.string.fill_in_group_info);
        backImage.setOnClickListener(this::onClick);
        avatarImage.setOnClickListener(this::onClick);
        createButton.setOnClickListener(this::onClick);

        // Builds the ids for the generated group icon: the creator first, then at most three
        // selected people. With five selected (a to e) and own id me, the parameter is "me,a,b,c";
        // with two selected it is "me,a,b".
        List<String> ids = new ArrayList<>();
        ids.add(0, getImAccount());
        if (CommonPersist.selectPeople.size() > 3) {
            for (int i = 0; i < 3; i++) {
                ids.add(CommonPersist.selectPeople.get(i));
            }
        } else {
            ids.addAll(CommonPersist.selectPeople);
        }
        // Joins the ids with commas, adding none after the last id.
        StringBuilder imIds = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            imIds.append(ids.get(i));
            if (i != ids.size() - 1) {
                imIds.append(",");
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("imIds", imIds.toString());
        String url = coreManager.getConfig().CREATE_ROOM_IOCN;
        // The icon response is handled by RoomIconCallback, which receives this activity.
        HttpUtils.get().url(url).params(params).build().execute(new RoomIconCallback(this, RoomIcon.class));
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Avatar pick: the crop settings use max size 800 and a 1:1 aspect ratio.
            case R.id.iv_avatar:
                CroppingBean bean = new CroppingBean();
                bean.setMaxPx(800);
                bean.setAspectRatioX(1);
                bean.setAspectRatioY(1);
                // The callback is stored statically in ImageCropHelper, so it is set before the
                // permission request starts the pick and is cleared in onDestroy.
                ImageCropHelper.callback = new ImageCropHelper.ImageResultCallback() {
                    @Override
                    public void onPath(String path) {
                        // A string arriving through onPath is shown as an error, but only while
                        // the activity is not finishing, so no UI is shown on a closing screen.
                        if (!isFinishing()) {
                            ServiceErrorHelper.showServiceError(CreateConfirmActivity.this, path);
                        }
                    }

                    @Override
                    public void onFile(File file) {
                        // Keeping the file here is what makes the create button upload an avatar
                        // before creating the room.
                        avatarFile = file;
                        AppUtils.loadGroupIcon(avatarImage, CreateConfirmActivity.this, file.getPath());
                    }
                };
                // Storage and camera permissions are requested together; PermissionResultCallback
                // receives the crop settings.
                AppUtils.requestPermissionsForActivity(CreateConfirmActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, "读取手机存储和相机",
                        new PermissionResultCallback(this, bean));
                break;
            case R.id.btn_create:
                // Trimmed, so a name made only of spaces counts as empty.
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToastRes(R.string.input_group_name);
                    return;
                }
                //生成房间id
                String roomId = coreManager.createMucRoom(name);
                // An empty id from createMucRoom means no room can be made, so nothing is sent to
                // the server.
                if (TextUtils.isEmpty(roomId)) {
                    showToastRes(R.string.create_group_fail);
                    return;
                }
                // Loading stays visible through the whole chain; it is dismissed on the failure
                // branches in createRoom or in onError.
                showLoading();
                if (avatarFile == null) {
                    createRoom(name, roomId);
                } else {
                    // With an avatar, the upload comes first and UploadHeadListener receives the
                    // name and room id to carry on; createRoomAndSave exposes createRoom for
                    // static callers.
                    UploadPicture uploadPicture = new UploadPicture(this);
                    //参数：URL，房间ID，群头像文件，接口回调
                    uploadPicture.uploadMucAvatar(coreManager.getConfig().ROOM_UPDATE_PICTURE, roomId, avatarFile,
                            new UploadHeadListener(this, name, roomId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the add-room request with fixed default settings and the default region, then on
     * success adds the selected members.
     */
    public final void createRoom(String name, String roomId) {
        // Holds the room id while creation is in progress; both failure branches below reset it to
        // "compatible".
        MyApplication.compatibilityMode = roomId;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("jid", roomId);
        params.put("name", name);
        params.put("desc", "");
        params.put("countryId", String.valueOf(Area.getDefaultCountyId()));
        // Read receipts are on: with isShowRead 1, the flag sent is "1" and the local preference
        // is_show_read plus room id is stored as true.
        int isShowRead = 1; // 是否开启已读回执
        params.put("showRead", String.valueOf(isShowRead));
        PreferenceUtils.putBoolean(this, "is_show_read" + roomId, (isShowRead != 0));
        params.put("isLook", "0");
        params.put("isNeedVerify", "1");
        params.put("showMember", "0");  //是否显示群成员
        params.put("allowSendCard", "1");  //是否允许普通成员发送名片
        params.put("allowInviteFriend", "1");  //是否允许群成员邀请好友
        params.put("allowUploadFile", "1");  //是否允许群成员上传文件
        params.put("allowConference", "1");  //是否允许普通成员创建会议
        params.put("allowSpeakCourse", "1"); //是否允许普通成员实时讲课
        params.put("showRead", "1");// 是否显示消息已读状态
        PreferenceUtils.putBoolean(this, "is_show_read" + roomId, (isShowRead != 0));

        // Card sending is stored locally as allowed for this room, matching allowSendCard "1".
        boolean isSendCard = true;
        PreferenceUtils.putBoolean(this, "is_send_card" + roomId, isSendCard);

        // Region ids are added only when defaults exist. The district is looked up only under the
        // default city, so no city means no areaId either.
        Area province = Area.getDefaultProvince();
        if (province != null) {
            params.put("provinceId", String.valueOf(province.getId()));
        }
        Area city = Area.getDefaultCity();
        if (city != null) {
            params.put("cityId", String.valueOf(city.getId()));
            Area district = Area.getDefaultDistrict(city.getId());
            if (district != null) {
                params.put("areaId", String.valueOf(district.getId()));
            }
        }

        // Location is always sent as 0,0.
        params.put("latitude", String.valueOf(0));
        params.put("longitude", String.valueOf(0));
        String url = coreManager.getConfig().ROOM_ADD;
        HttpUtils.get().url(url).params(params).build().execute(new BaseCallback<MucRoom>(MucRoom.class) {
            @Override
            public void onResponse(ObjectResult<MucRoom> result) {
                // Result code 1 is success. Member adding uses the id in the returned MucRoom
                // rather than the jid that was sent. Loading is not dismissed here, because the
                // member request continues the chain.
                if (result.getResultCode() == 1) {
                    MucRoom data = result.getData();
                    // 创建房间成功，添加联系人
                    addMembersToRoom(CreateConfirmActivity.this, data.getId());
                } else {
                    // Rejected: stop loading, reset the mode, and prefer the server's message over
                    // the generic error toast.
                    dismissLoading();
                    MyApplication.compatibilityMode = "compatible";
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        showServiceError(result.getResultMsg());
                    } else {
                        showToastRes(R.string.tip_server_error);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Request failure: same cleanup as a rejected result, but with a network error
                // toast.
                dismissLoading();
                MyApplication.compatibilityMode = "compatible";
                showToastRes(R.string.net_exception);
            }
        });
    }

    /**
     * Sends every selected user id and department id to the member API. Users are joined with
     * commas directly. Each department gets a trailing comma that is then removed, so ids 10 and
     * 20 give "10,20", and no departments give an empty string.
     */
    public static void addMembersToRoom(CreateConfirmActivity createGroupActivity, String roomId) {
        StringBuilder sbUserId = new StringBuilder();
        StringBuilder sbDept = new StringBuilder();
        for (int i = 0; i < CommonPersist.selectPeople.size(); i++) {
            sbUserId.append(CommonPersist.selectPeople.get(i));
            if (i != CommonPersist.selectPeople.size() - 1) {
                sbUserId.append(",");
            }
        }

        for (CommonDept dept : CommonPersist.selectDepts) {
            sbDept.append(dept.getDeptId());
            sbDept.append(",");
        }

        if (!TextUtils.isEmpty(sbDept)) {
            sbDept.deleteCharAt(sbDept.length() - 1);
        }
        LifecycleHolder presenter = createGroupActivity.presenter;
        Map<String, String> params = new HashMap<>();
        params.put("userImId", sbUserId.toString());
        params.put("dept", sbDept.toString());
        params.put("roomId", roomId);
        params.put("imId", createGroupActivity.imAccount);
        // Subscribes on the IO scheduler, delivers on the main thread, and is disposed through the
        // presenter's lifecycle owner; CreateGroupCallback gets the presenter and room id to
        // handle the result.
        ApiServiceFactory.getService().addRoomMembers(params, LoginPrefs.getToken(presenter.context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(presenter.lifecycleOwner))
                .subscribe(new CreateGroupCallback(presenter, roomId));
    }

    /**
     * Exposes the base activity's context field to static callers.
     */
    public static Context getActivityContext(CreateConfirmActivity activity) {
        return activity.context;
    }

    /**
     * Static entry point for code that holds only the activity and needs to continue with
     * createRoom.
     */
    public static void createRoomAndSave(CreateConfirmActivity activity, String name, String roomId) {
        activity.createRoom(name, roomId);
    }

    // 下载群头像文件
    public void loadAvatarFile(String path) {
        // submit().get() blocks until Glide has the file, so this must be called off the main
        // thread. On any failure the error is printed and avatarFile keeps its previous value.
        try {
            avatarFile = Glide.with(context).asFile().load(path).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建失败时
    public void onError(String errorMsg, String roomId) {
        // Loading is stopped before the cleanup request is sent.
        dismissLoading();
        // 删除服务器上已经创建好的房间
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", roomId);
        String url = coreManager.getConfig().ROOM_DELETE;
        HttpUtils.get().url(url).params(params).build().execute(new EmptyVoidCallback(presenter, Void.class));
        // An empty message falls back to the generic create-failed text; a server message is shown
        // only if the activity is not finishing.
        if (TextUtils.isEmpty(errorMsg)) {
            showServiceError(getString(R.string.edu_create_group_fail));
        } else {
            if (!isFinishing()) {
                ServiceErrorHelper.showServiceError(this, errorMsg);
            }
        }
    }
}
