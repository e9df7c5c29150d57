/*
 * Binds the main_fragment_user layout, a LinearLayout whose twenty-six descendants are exposed as
 * typed fields: LinearLayouts and TextViews plus QMUI widgets for the radius image, the round
 * relative layout and two round buttons. inflate inflates and optionally attaches the root, then
 * calls bind, which looks up every ID in the order of the fields. bind throws a
 * NullPointerException naming the first ID that is absent. A binding from bind therefore exists
 * only when all twenty-six views were found. The constructor is public and also accepts views
 * directly, without those checks.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class MainFragmentUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind was given and, when inflate attaches, the one added to
   * the parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutApp;

  @NonNull
  public final TextView account;

  @NonNull
  public final LinearLayout accountSafe;

  @NonNull
  public final LinearLayout alumniCircle;

  @NonNull
  public final TextView alumniCircleName;

  @NonNull
  public final LinearLayout clear;

  @NonNull
  public final LinearLayout contact;

  @NonNull
  public final LinearLayout debugPage;

  @NonNull
  public final LinearLayout fileDown;

  /**
   * fileDown and fileDown2 are separate views under separate IDs, and bind requires both.
   */
  @NonNull
  public final LinearLayout fileDown2;

  /**
   * Typed as the QMUI class, so the layout must use that class or a subclass under
   * R.id.headPortrait, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final QMUIRadiusImageView headPortrait;

  @NonNull
  public final LinearLayout helper;

  /**
   * The only field typed as a QMUI round layout; idCardBtn and userStatus are QMUIRoundButton from
   * the same roundwidget package.
   */
  @NonNull
  public final QMUIRoundRelativeLayout idCard;

  @NonNull
  public final QMUIRoundButton idCardBtn;

  @NonNull
  public final LinearLayout invoice;

  @NonNull
  public final LinearLayout newUser;

  @NonNull
  public final LinearLayout openCas;

  @NonNull
  public final TextView orgName;

  /**
   * organization is a TextView, whereas organizationLayout is a LinearLayout; orgName is a third
   * view under its own ID.
   */
  @NonNull
  public final TextView organization;

  @NonNull
  public final LinearLayout organizationLayout;

  @NonNull
  public final TextView provName;

  @NonNull
  public final LinearLayout pushSetting;

  @NonNull
  public final TextView userAccount;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final QMUIRoundButton userStatus;

  /**
   * Public with twenty-seven parameters in field order, root first; since most share a type,
   * swapping two LinearLayout or TextView arguments compiles and binds the wrong views.
   */
  public MainFragmentUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutApp,
      @NonNull TextView account, @NonNull LinearLayout accountSafe,
      @NonNull LinearLayout alumniCircle, @NonNull TextView alumniCircleName,
      @NonNull LinearLayout clear, @NonNull LinearLayout contact, @NonNull LinearLayout debugPage,
      @NonNull LinearLayout fileDown, @NonNull LinearLayout fileDown2,
      @NonNull QMUIRadiusImageView headPortrait, @NonNull LinearLayout helper,
      @NonNull QMUIRoundRelativeLayout idCard, @NonNull QMUIRoundButton idCardBtn,
      @NonNull LinearLayout invoice, @NonNull LinearLayout newUser, @NonNull LinearLayout openCas,
      @NonNull TextView orgName, @NonNull TextView organization,
      @NonNull LinearLayout organizationLayout, @NonNull TextView provName,
      @NonNull LinearLayout pushSetting, @NonNull TextView userAccount,
      @NonNull LinearLayout userInfo, @NonNull TextView userName,
      @NonNull QMUIRoundButton userStatus) {
    this.rootView = rootView;
    this.aboutApp = aboutApp;
    this.account = account;
    this.accountSafe = accountSafe;
    this.alumniCircle = alumniCircle;
    this.alumniCircleName = alumniCircleName;
    this.clear = clear;
    this.contact = contact;
    this.debugPage = debugPage;
    this.fileDown = fileDown;
    this.fileDown2 = fileDown2;
    this.headPortrait = headPortrait;
    this.helper = helper;
    this.idCard = idCard;
    this.idCardBtn = idCardBtn;
    this.invoice = invoice;
    this.newUser = newUser;
    this.openCas = openCas;
    this.orgName = orgName;
    this.organization = organization;
    this.organizationLayout = organizationLayout;
    this.provName = provName;
    this.pushSetting = pushSetting;
    this.userAccount = userAccount;
    this.userInfo = userInfo;
    this.userName = userName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout attributes are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the returned root is the layout's own LinearLayout;
    // parent still provides layout parameters.
    View root = inflater.inflate(R.layout.main_fragment_user, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty-six lookups in field order; each writes id before calling findViewById, so whichever
    // check breaks leaves id pointing at the view that was absent.
    missingId: {
      id = R.id.aboutApp;
      LinearLayout aboutApp = rootView.findViewById(id);
      if (aboutApp == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountSafe;
      LinearLayout accountSafe = rootView.findViewById(id);
      if (accountSafe == null) {
        break missingId;
      }

      id = R.id.alumniCircle;
      LinearLayout alumniCircle = rootView.findViewById(id);
      if (alumniCircle == null) {
        break missingId;
      }

      id = R.id.alumniCircleName;
      TextView alumniCircleName = rootView.findViewById(id);
      if (alumniCircleName == null) {
        break missingId;
      }

      id = R.id.clear;
      LinearLayout clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.contact;
      LinearLayout contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.debugPage;
      LinearLayout debugPage = rootView.findViewById(id);
      if (debugPage == null) {
        break missingId;
      }

      id = R.id.fileDown;
      LinearLayout fileDown = rootView.findViewById(id);
      if (fileDown == null) {
        break missingId;
      }

      id = R.id.fileDown2;
      LinearLayout fileDown2 = rootView.findViewById(id);
      if (fileDown2 == null) {
        break missingId;
      }

      // Typed lookups such as this one throw ClassCastException, not the missing-view error, when
      // the ID exists but belongs to a view of another type.
      id = R.id.headPortrait;
      QMUIRadiusImageView headPortrait = rootView.findViewById(id);
      if (headPortrait == null) {
        break missingId;
      }

      id = R.id.helper;
      LinearLayout helper = rootView.findViewById(id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.idCard;
      QMUIRoundRelativeLayout idCard = rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.idCardBtn;
      QMUIRoundButton idCardBtn = rootView.findViewById(id);
      if (idCardBtn == null) {
        break missingId;
      }

      id = R.id.invoice;
      LinearLayout invoice = rootView.findViewById(id);
      if (invoice == null) {
        break missingId;
      }

      id = R.id.newUser;
      LinearLayout newUser = rootView.findViewById(id);
      if (newUser == null) {
        break missingId;
      }

      id = R.id.openCas;
      LinearLayout openCas = rootView.findViewById(id);
      if (openCas == null) {
        break missingId;
      }

      id = R.id.orgName;
      TextView orgName = rootView.findViewById(id);
      if (orgName == null) {
        break missingId;
      }

      id = R.id.organization;
      TextView organization = rootView.findViewById(id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.organizationLayout;
      LinearLayout organizationLayout = rootView.findViewById(id);
      if (organizationLayout == null) {
        break missingId;
      }

      id = R.id.provName;
      TextView provName = rootView.findViewById(id);
      if (provName == null) {
        break missingId;
      }

      id = R.id.pushSetting;
      LinearLayout pushSetting = rootView.findViewById(id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.userAccount;
      TextView userAccount = rootView.findViewById(id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userStatus;
      QMUIRoundButton userStatus = rootView.findViewById(id);
      if (userStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is another type; every
      // other argument has already been null-checked by this point.
      return new MainFragmentUserBinding((LinearLayout) rootView, aboutApp, account, accountSafe,
          alumniCircle, alumniCircleName, clear, contact, debugPage, fileDown, fileDown2,
          headPortrait, helper, idCard, idCardBtn, invoice, newUser, openCas, orgName,
          organization, organizationLayout, provName, pushSetting, userAccount, userInfo, userName,
          userStatus);
    }
    // With R.id.invoice absent, the lookups stop there, id still equals R.id.invoice, and the
    // message ends with id/invoice regardless of any later missing views.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
