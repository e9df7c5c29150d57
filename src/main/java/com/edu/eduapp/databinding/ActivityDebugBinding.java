package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * Holds one layout's views as public final fields. Each is set once by the constructor and never
 * reassigned.
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button boardcast;

  @NonNull
  public final TextView casStatus;

  @NonNull
  public final EditText combUrl;

  @NonNull
  public final EditText combImUrl;

  @NonNull
  public final Button jo;

  @NonNull
  public final Button join;

  @NonNull
  public final Button leave;

  /**
   * loudspeakerSv and microphoneSv are SwitchView from com.github.iielse.switchbutton, not
   * android.widget switches.
   */
  @NonNull
  public final SwitchView openCas;

  @NonNull
  public final SwitchView locationCas;

  @NonNull
  public final LinearLayout openCasLayout;

  @NonNull
  public final Button setModle;

  @NonNull
  public final Button setVideoDimensions;

  @NonNull
  public final Button setVolume;

  @NonNull
  public final Button switchCamera;

  @NonNull
  public final Button tvCount;

  @NonNull
  public final Button tvEnterRoom;

  @NonNull
  public final Button tvInviteStart;

  @NonNull
  public final Button tvReproduction;

  @NonNull
  public final Button tvVolume;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button controlButton;

  @NonNull
  public final EditText appServiceUrlInput;

  @NonNull
  public final EditText imUrlInput;

  /**
   * Nearly every parameter is a Button, and edit and editSetmodle are both EditText. Swapping two
   * arguments still compiles but binds the wrong view, so keep calls in this exact order.
   */
  public ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button boardcast,
      @NonNull TextView casStatus, @NonNull EditText combUrl, @NonNull EditText combImUrl,
      @NonNull Button jo, @NonNull Button join, @NonNull Button leave, @NonNull SwitchView openCas,
      @NonNull SwitchView locationCas, @NonNull LinearLayout openCasLayout,
      @NonNull Button setModle, @NonNull Button setVideoDimensions, @NonNull Button setVolume,
      @NonNull Button switchCamera, @NonNull Button tvCount, @NonNull Button tvEnterRoom,
      @NonNull Button tvInviteStart, @NonNull Button tvReproduction, @NonNull Button tvVolume,
      @NonNull Button actionButton, @NonNull Button controlButton,
      @NonNull EditText appServiceUrlInput, @NonNull EditText imUrlInput) {
    this.rootView = rootView;
    this.boardcast = boardcast;
    this.casStatus = casStatus;
    this.combUrl = combUrl;
    this.combImUrl = combImUrl;
    this.jo = jo;
    this.join = join;
    this.leave = leave;
    this.openCas = openCas;
    this.locationCas = locationCas;
    this.openCasLayout = openCasLayout;
    this.setModle = setModle;
    this.setVideoDimensions = setVideoDimensions;
    this.setVolume = setVolume;
    this.switchCamera = switchCamera;
    this.tvCount = tvCount;
    this.tvEnterRoom = tvEnterRoom;
    this.tvInviteStart = tvInviteStart;
    this.tvReproduction = tvReproduction;
    this.tvVolume = tvVolume;
    this.actionButton = actionButton;
    this.controlButton = controlButton;
    this.appServiceUrlInput = appServiceUrlInput;
    this.imUrlInput = imUrlInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.boardcast;
      Button boardcast = rootView.findViewById(id);
      if (boardcast == null) {
        break missingId;
      }

      id = R.id.cas_status;
      TextView casStatus = rootView.findViewById(id);
      if (casStatus == null) {
        break missingId;
      }

      id = R.id.comb_url;
      EditText combUrl = rootView.findViewById(id);
      if (combUrl == null) {
        break missingId;
      }

      id = R.id.comb_im_url;
      EditText combImUrl = rootView.findViewById(id);
      if (combImUrl == null) {
        break missingId;
      }

      id = R.id.jo;
      Button jo = rootView.findViewById(id);
      if (jo == null) {
        break missingId;
      }

      id = R.id.join;
      Button join = rootView.findViewById(id);
      if (join == null) {
        break missingId;
      }

      id = R.id.leave;
      Button leave = rootView.findViewById(id);
      if (leave == null) {
        break missingId;
      }

      id = R.id.openCas;
      SwitchView openCas = rootView.findViewById(id);
      if (openCas == null) {
        break missingId;
      }

      id = R.id.location_cas;
      SwitchView locationCas = rootView.findViewById(id);
      if (locationCas == null) {
        break missingId;
      }

      id = R.id.open_cas_layout;
      LinearLayout openCasLayout = rootView.findViewById(id);
      if (openCasLayout == null) {
        break missingId;
      }

      id = R.id.set_modle;
      Button setModle = rootView.findViewById(id);
      if (setModle == null) {
        break missingId;
      }

      id = R.id.set_video_dimensions;
      Button setVideoDimensions = rootView.findViewById(id);
      if (setVideoDimensions == null) {
        break missingId;
      }

      id = R.id.set_volume;
      Button setVolume = rootView.findViewById(id);
      if (setVolume == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      Button switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.tv_count;
      Button tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_enter_room;
      Button tvEnterRoom = rootView.findViewById(id);
      if (tvEnterRoom == null) {
        break missingId;
      }

      id = R.id.tv_invite_start;
      Button tvInviteStart = rootView.findViewById(id);
      if (tvInviteStart == null) {
        break missingId;
      }

      id = R.id.tv_reproduction;
      Button tvReproduction = rootView.findViewById(id);
      if (tvReproduction == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      Button tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.control_button;
      Button controlButton = rootView.findViewById(id);
      if (controlButton == null) {
        break missingId;
      }

      return new ActivityDebugBinding((LinearLayout) rootView, boardcast, casStatus, combUrl,
          combImUrl, jo, join, leave, openCas, locationCas, openCasLayout, setModle,
          setVideoDimensions, setVolume, switchCamera, tvCount, tvEnterRoom, tvInviteStart,
          tvReproduction, tvVolume, actionButton, controlButton, combUrl, combImUrl);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
