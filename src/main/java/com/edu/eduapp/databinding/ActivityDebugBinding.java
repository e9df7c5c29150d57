package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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
  public final TextView content;

  @NonNull
  public final EditText edit;

  @NonNull
  public final EditText editSetmodle;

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
  public final SwitchView loudspeakerSv;

  @NonNull
  public final SwitchView microphoneSv;

  @NonNull
  public final LinearLayout options;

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

  /**
   * Nearly every parameter is a Button, and edit and editSetmodle are both EditText. Swapping two
   * arguments still compiles but binds the wrong view, so keep calls in this exact order.
   */
  public ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button boardcast,
      @NonNull TextView content, @NonNull EditText edit, @NonNull EditText editSetmodle,
      @NonNull Button jo, @NonNull Button join, @NonNull Button leave,
      @NonNull SwitchView loudspeakerSv, @NonNull SwitchView microphoneSv,
      @NonNull LinearLayout options, @NonNull Button setModle, @NonNull Button setVideoDimensions,
      @NonNull Button setVolume, @NonNull Button switchCamera, @NonNull Button tvCount,
      @NonNull Button tvEnterRoom, @NonNull Button tvInviteStart, @NonNull Button tvReproduction,
      @NonNull Button tvVolume, @NonNull Button actionButton, @NonNull Button controlButton) {
    this.rootView = rootView;
    this.boardcast = boardcast;
    this.content = content;
    this.edit = edit;
    this.editSetmodle = editSetmodle;
    this.jo = jo;
    this.join = join;
    this.leave = leave;
    this.loudspeakerSv = loudspeakerSv;
    this.microphoneSv = microphoneSv;
    this.options = options;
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
