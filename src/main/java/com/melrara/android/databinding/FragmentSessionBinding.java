/*
 * Holds typed references to the views of the fragment_session layout so callers can reach each one
 * through a field instead of repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up every child by resource id in a fixed order and throws at the first one it
 * cannot find. Otherwise it passes all of them to the private constructor, which stores them in
 * public final fields. The root must be a ConstraintLayout, and getRoot hands that same object
 * back.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

/**
 * Instances hold no state beyond the view references fixed at construction, so a binding stays
 * tied to the one view tree it was built from; a second inflation needs a new binding.
 */
public final class FragmentSessionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ptSessionDetailCalendarIcon;

  @NonNull
  public final TextView ptSessionDetailClass;

  @NonNull
  public final Button ptSessionDetailClassButton;

  @NonNull
  public final View ptSessionDetailClassDivider;

  /**
   * The Group fields are ConstraintLayout helpers that reference other widgets by id; setting
   * visibility on a Group applies it to all of its referenced widgets at once.
   */
  @NonNull
  public final Group ptSessionDetailClassGroup;

  @NonNull
  public final TextView ptSessionDetailClubName;

  @NonNull
  public final Group ptSessionDetailClubNameGroup;

  @NonNull
  public final TextView ptSessionDetailDate;

  @NonNull
  public final Group ptSessionDetailDateGroup;

  @NonNull
  public final TextView ptSessionDetailDuration;

  /**
   * The divider, header and line-colour fields are typed as plain View, so only generic View
   * methods are available on them without a cast.
   */
  @NonNull
  public final View ptSessionDetailFifthDivider;

  @NonNull
  public final View ptSessionDetailFirstDivider;

  @NonNull
  public final View ptSessionDetailFourthDivider;

  @NonNull
  public final View ptSessionDetailHeader;

  @NonNull
  public final View ptSessionDetailLineColor;

  /**
   * Typed as LottieAnimationView, so the layout entry with this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ptSessionDetailLoadingShare;

  @NonNull
  public final ImageView ptSessionDetailLocationIcon;

  @NonNull
  public final TextView ptSessionDetailRoom;

  @NonNull
  public final TextView ptSessionDetailRoomDescription;

  @NonNull
  public final View ptSessionDetailRoomDivider;

  @NonNull
  public final Group ptSessionDetailRoomGroup;

  @NonNull
  public final View ptSessionDetailSecondDivider;

  @NonNull
  public final ImageView ptSessionDetailShareClassButton;

  @NonNull
  public final ImageView ptSessionDetailShareWorkoutButton;

  @NonNull
  public final View ptSessionDetailSixthDivider;

  @NonNull
  public final ImageView ptSessionDetailSoftGrayBackground;

  @NonNull
  public final View ptSessionDetailThirdDivider;

  @NonNull
  public final Group ptSessionDetailTimeGroup;

  @NonNull
  public final ImageView ptSessionDetailTimeIcon;

  @NonNull
  public final ImageView ptSessionDetailUserIcon;

  @NonNull
  public final TextView ptSessionDetailUsername;

  @NonNull
  public final Button ptSessionDetailWorkoutButton;

  @NonNull
  public final TextView ptSessionDetailWorkoutIntensityDescription;

  @NonNull
  public final Group ptSessionMemberNameGroup;

  @NonNull
  public final TextView ptSessionTitle;

  @NonNull
  public final TextView ptSessionWorkoutEquipment;

  @NonNull
  public final TextView ptSessionWorkoutEquipmentDescription;

  @NonNull
  public final Group ptSessionWorkoutGroup;

  @NonNull
  public final TextView ptSessionWorkoutIntensity;

  @NonNull
  public final TextView ptSessionWorkoutTitle;

  /**
   * Private, so bind is the only way to obtain an instance and every field is guaranteed to have
   * passed bind's null check. Parameters are positional and many share a type, so swapping two
   * TextView or View arguments would compile but bind fields to the wrong views.
   */
  private FragmentSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ptSessionDetailCalendarIcon, @NonNull TextView ptSessionDetailClass,
      @NonNull Button ptSessionDetailClassButton, @NonNull View ptSessionDetailClassDivider,
      @NonNull Group ptSessionDetailClassGroup, @NonNull TextView ptSessionDetailClubName,
      @NonNull Group ptSessionDetailClubNameGroup, @NonNull TextView ptSessionDetailDate,
      @NonNull Group ptSessionDetailDateGroup, @NonNull TextView ptSessionDetailDuration,
      @NonNull View ptSessionDetailFifthDivider, @NonNull View ptSessionDetailFirstDivider,
      @NonNull View ptSessionDetailFourthDivider, @NonNull View ptSessionDetailHeader,
      @NonNull View ptSessionDetailLineColor,
      @NonNull LottieAnimationView ptSessionDetailLoadingShare,
      @NonNull ImageView ptSessionDetailLocationIcon, @NonNull TextView ptSessionDetailRoom,
      @NonNull TextView ptSessionDetailRoomDescription, @NonNull View ptSessionDetailRoomDivider,
      @NonNull Group ptSessionDetailRoomGroup, @NonNull View ptSessionDetailSecondDivider,
      @NonNull ImageView ptSessionDetailShareClassButton,
      @NonNull ImageView ptSessionDetailShareWorkoutButton,
      @NonNull View ptSessionDetailSixthDivider,
      @NonNull ImageView ptSessionDetailSoftGrayBackground,
      @NonNull View ptSessionDetailThirdDivider, @NonNull Group ptSessionDetailTimeGroup,
      @NonNull ImageView ptSessionDetailTimeIcon, @NonNull ImageView ptSessionDetailUserIcon,
      @NonNull TextView ptSessionDetailUsername, @NonNull Button ptSessionDetailWorkoutButton,
      @NonNull TextView ptSessionDetailWorkoutIntensityDescription,
      @NonNull Group ptSessionMemberNameGroup, @NonNull TextView ptSessionTitle,
      @NonNull TextView ptSessionWorkoutEquipment,
      @NonNull TextView ptSessionWorkoutEquipmentDescription, @NonNull Group ptSessionWorkoutGroup,
      @NonNull TextView ptSessionWorkoutIntensity, @NonNull TextView ptSessionWorkoutTitle) {
    // Each assignment copies one argument into the field of the same name; the order here has no
    // effect, only the matching of names matters.
    this.rootView = rootView;
    this.ptSessionDetailCalendarIcon = ptSessionDetailCalendarIcon;
    this.ptSessionDetailClass = ptSessionDetailClass;
    this.ptSessionDetailClassButton = ptSessionDetailClassButton;
    this.ptSessionDetailClassDivider = ptSessionDetailClassDivider;
    this.ptSessionDetailClassGroup = ptSessionDetailClassGroup;
    this.ptSessionDetailClubName = ptSessionDetailClubName;
    this.ptSessionDetailClubNameGroup = ptSessionDetailClubNameGroup;
    this.ptSessionDetailDate = ptSessionDetailDate;
    this.ptSessionDetailDateGroup = ptSessionDetailDateGroup;
    this.ptSessionDetailDuration = ptSessionDetailDuration;
    this.ptSessionDetailFifthDivider = ptSessionDetailFifthDivider;
    this.ptSessionDetailFirstDivider = ptSessionDetailFirstDivider;
    this.ptSessionDetailFourthDivider = ptSessionDetailFourthDivider;
    this.ptSessionDetailHeader = ptSessionDetailHeader;
    this.ptSessionDetailLineColor = ptSessionDetailLineColor;
    this.ptSessionDetailLoadingShare = ptSessionDetailLoadingShare;
    this.ptSessionDetailLocationIcon = ptSessionDetailLocationIcon;
    this.ptSessionDetailRoom = ptSessionDetailRoom;
    this.ptSessionDetailRoomDescription = ptSessionDetailRoomDescription;
    this.ptSessionDetailRoomDivider = ptSessionDetailRoomDivider;
    this.ptSessionDetailRoomGroup = ptSessionDetailRoomGroup;
    this.ptSessionDetailSecondDivider = ptSessionDetailSecondDivider;
    this.ptSessionDetailShareClassButton = ptSessionDetailShareClassButton;
    this.ptSessionDetailShareWorkoutButton = ptSessionDetailShareWorkoutButton;
    this.ptSessionDetailSixthDivider = ptSessionDetailSixthDivider;
    this.ptSessionDetailSoftGrayBackground = ptSessionDetailSoftGrayBackground;
    this.ptSessionDetailThirdDivider = ptSessionDetailThirdDivider;
    this.ptSessionDetailTimeGroup = ptSessionDetailTimeGroup;
    this.ptSessionDetailTimeIcon = ptSessionDetailTimeIcon;
    this.ptSessionDetailUserIcon = ptSessionDetailUserIcon;
    this.ptSessionDetailUsername = ptSessionDetailUsername;
    this.ptSessionDetailWorkoutButton = ptSessionDetailWorkoutButton;
    this.ptSessionDetailWorkoutIntensityDescription = ptSessionDetailWorkoutIntensityDescription;
    this.ptSessionMemberNameGroup = ptSessionMemberNameGroup;
    this.ptSessionTitle = ptSessionTitle;
    this.ptSessionWorkoutEquipment = ptSessionWorkoutEquipment;
    this.ptSessionWorkoutEquipmentDescription = ptSessionWorkoutEquipmentDescription;
    this.ptSessionWorkoutGroup = ptSessionWorkoutGroup;
    this.ptSessionWorkoutIntensity = ptSessionWorkoutIntensity;
    this.ptSessionWorkoutTitle = ptSessionWorkoutTitle;
  }

  /**
   * Satisfies the ViewBinding contract, narrowing the return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for when no parent is known yet.
   */
  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container from which to resolve the root's
    // layout parameters, and false keeps the three-argument form from calling addView on that null
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it directly and a null parent throws a NullPointerException.
   */
  @NonNull
  public static FragmentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the inflated view, and bind would then search
    // and cast the wrong object. The parent is still passed so the root gets layout parameters
    // suited to that container.
    View root = inflater.inflate(R.layout.fragment_session, parent, false);
    // Attaching is done by hand after inflation so that root keeps pointing at the inflated layout
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so any missing view is reported the same way whether the
    // caller inflated or bound.
    return bind(root);
  }

  /**
   * Works on any view whose children carry these ids, not only one inflated by this class, but the
   * root itself must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentSessionBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, when the block is left early, it holds the id of the
    // view that was not found and the error message can name it.
    int id;
    // A labelled block acts as a single failure exit: each failed lookup breaks out of it to the
    // throw below, while a complete run returns from inside and never reaches the code after the
    // block.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches.
      id = R.id.ptSessionDetailCalendarIcon;
      // The lookup is generic, so the result is cast to the declared local type; a view with this
      // id but an unrelated class fails here with a ClassCastException rather than reaching the
      // null check.
      ImageView ptSessionDetailCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailCalendarIcon == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss, so only that id is reported. For
      // example, if both ptSessionDetailClass and ptSessionTitle were absent, the message would
      // name ptSessionDetailClass, since it is checked earlier.
      id = R.id.ptSessionDetailClass;
      TextView ptSessionDetailClass = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClass == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailClassButton;
      Button ptSessionDetailClassButton = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClassButton == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailClassDivider;
      View ptSessionDetailClassDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClassDivider == null) {
        break missingId;
      }

      // A Group is looked up like any other view; it takes part in the hierarchy under its own id
      // even though it only references other widgets.
      id = R.id.ptSessionDetailClassGroup;
      Group ptSessionDetailClassGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClassGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailClubName;
      TextView ptSessionDetailClubName = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClubName == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailClubNameGroup;
      Group ptSessionDetailClubNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailClubNameGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailDate;
      TextView ptSessionDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailDate == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailDateGroup;
      Group ptSessionDetailDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailDateGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailDuration;
      TextView ptSessionDetailDuration = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailDuration == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailFifthDivider;
      View ptSessionDetailFifthDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailFifthDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailFirstDivider;
      View ptSessionDetailFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailFirstDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailFourthDivider;
      View ptSessionDetailFourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailFourthDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailHeader;
      View ptSessionDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailHeader == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailLineColor;
      View ptSessionDetailLineColor = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailLineColor == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailLoadingShare;
      // Needs the Lottie library's view class in the layout for this typed lookup to succeed.
      LottieAnimationView ptSessionDetailLoadingShare = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailLoadingShare == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailLocationIcon;
      ImageView ptSessionDetailLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailLocationIcon == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailRoom;
      TextView ptSessionDetailRoom = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailRoom == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailRoomDescription;
      TextView ptSessionDetailRoomDescription = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailRoomDescription == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailRoomDivider;
      View ptSessionDetailRoomDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailRoomDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailRoomGroup;
      Group ptSessionDetailRoomGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailRoomGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailSecondDivider;
      View ptSessionDetailSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailSecondDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailShareClassButton;
      ImageView ptSessionDetailShareClassButton = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailShareClassButton == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailShareWorkoutButton;
      ImageView ptSessionDetailShareWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailShareWorkoutButton == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailSixthDivider;
      View ptSessionDetailSixthDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailSixthDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailSoftGrayBackground;
      ImageView ptSessionDetailSoftGrayBackground = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailSoftGrayBackground == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailThirdDivider;
      View ptSessionDetailThirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailThirdDivider == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailTimeGroup;
      Group ptSessionDetailTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailTimeGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailTimeIcon;
      ImageView ptSessionDetailTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailTimeIcon == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailUserIcon;
      ImageView ptSessionDetailUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailUserIcon == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailUsername;
      TextView ptSessionDetailUsername = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailUsername == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailWorkoutButton;
      Button ptSessionDetailWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailWorkoutButton == null) {
        break missingId;
      }

      id = R.id.ptSessionDetailWorkoutIntensityDescription;
      TextView ptSessionDetailWorkoutIntensityDescription = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionDetailWorkoutIntensityDescription == null) {
        break missingId;
      }

      // The remaining lookups follow the same pattern; any view that may be absent from some
      // variant of the layout would make bind throw, since every field here is required.
      id = R.id.ptSessionMemberNameGroup;
      Group ptSessionMemberNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionMemberNameGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionTitle;
      TextView ptSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionTitle == null) {
        break missingId;
      }

      id = R.id.ptSessionWorkoutEquipment;
      TextView ptSessionWorkoutEquipment = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionWorkoutEquipment == null) {
        break missingId;
      }

      id = R.id.ptSessionWorkoutEquipmentDescription;
      TextView ptSessionWorkoutEquipmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionWorkoutEquipmentDescription == null) {
        break missingId;
      }

      id = R.id.ptSessionWorkoutGroup;
      Group ptSessionWorkoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionWorkoutGroup == null) {
        break missingId;
      }

      id = R.id.ptSessionWorkoutIntensity;
      TextView ptSessionWorkoutIntensity = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionWorkoutIntensity == null) {
        break missingId;
      }

      // Last lookup; reaching past this check means all required views were found.
      id = R.id.ptSessionWorkoutTitle;
      TextView ptSessionWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ptSessionWorkoutTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child lookup has succeeded, so a
      // root of another class fails with a ClassCastException after the searches rather than
      // before them. Arguments must follow the constructor's parameter order exactly.
      return new FragmentSessionBinding((ConstraintLayout) rootView, ptSessionDetailCalendarIcon,
          ptSessionDetailClass, ptSessionDetailClassButton, ptSessionDetailClassDivider,
          ptSessionDetailClassGroup, ptSessionDetailClubName, ptSessionDetailClubNameGroup,
          ptSessionDetailDate, ptSessionDetailDateGroup, ptSessionDetailDuration,
          ptSessionDetailFifthDivider, ptSessionDetailFirstDivider, ptSessionDetailFourthDivider,
          ptSessionDetailHeader, ptSessionDetailLineColor, ptSessionDetailLoadingShare,
          ptSessionDetailLocationIcon, ptSessionDetailRoom, ptSessionDetailRoomDescription,
          ptSessionDetailRoomDivider, ptSessionDetailRoomGroup, ptSessionDetailSecondDivider,
          ptSessionDetailShareClassButton, ptSessionDetailShareWorkoutButton,
          ptSessionDetailSixthDivider, ptSessionDetailSoftGrayBackground,
          ptSessionDetailThirdDivider, ptSessionDetailTimeGroup, ptSessionDetailTimeIcon,
          ptSessionDetailUserIcon, ptSessionDetailUsername, ptSessionDetailWorkoutButton,
          ptSessionDetailWorkoutIntensityDescription, ptSessionMemberNameGroup, ptSessionTitle,
          ptSessionWorkoutEquipment, ptSessionWorkoutEquipmentDescription, ptSessionWorkoutGroup,
          ptSessionWorkoutIntensity, ptSessionWorkoutTitle);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    // getResourceName turns that integer into its package:type/entry form so the message names the
    // view readably rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that resource name, so callers
    // never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
