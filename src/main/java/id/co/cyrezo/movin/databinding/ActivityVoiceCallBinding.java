/*
 * Declares typed, final references to the views of the activity_voice_call layout and the static
 * entry points that create them. inflate inflates that layout and bind wraps a view already
 * inflated from it; both go through ViewDataBinding, which builds the concrete subclass whose
 * constructor supplies every view to this class's constructor. Callers then reach the caller name,
 * status text, dialpad keys, call-control icons and the embedded WebView through these fields
 * instead of looking views up by id.
 */
package id.co.cyrezo.movin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import id.co.cyrezo.movin.R;

public abstract class ActivityVoiceCallBinding extends ViewDataBinding {
  /**
   * Root of the layout; the concrete subclass passes the root view here.
   */
  @NonNull
  public final RelativeLayout containerVoice;

  @NonNull
  public final LinearLayout dialpadLayout;

  @NonNull
  public final LinearLayout endCallVoice;

  @NonNull
  public final ImageView iconDialpad;

  @NonNull
  public final ImageView iconEndCall;

  @NonNull
  public final ImageView iconMute;

  @NonNull
  public final ImageView iconProfile;

  @NonNull
  public final ImageView iconSpeaker;

  @NonNull
  public final ImageView iconTransfer;

  @NonNull
  public final RelativeLayout layoutDialpadShow;

  @NonNull
  public final LinearLayout layoutIconEndCall;

  @NonNull
  public final LinearLayout layoutIconMode;

  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final TextView nameCaller;

  /**
   * Twelve dialpad keys, digits zero to nine plus star and sharp; the fields run in alphabetical
   * order, not keypad order.
   */
  @NonNull
  public final Button numpadEight;

  @NonNull
  public final Button numpadFive;

  @NonNull
  public final Button numpadFour;

  @NonNull
  public final Button numpadNine;

  @NonNull
  public final Button numpadOne;

  @NonNull
  public final Button numpadSeven;

  @NonNull
  public final Button numpadSharp;

  @NonNull
  public final Button numpadSix;

  @NonNull
  public final Button numpadStar;

  @NonNull
  public final Button numpadThree;

  @NonNull
  public final Button numpadTwo;

  @NonNull
  public final Button numpadZero;

  @NonNull
  public final LinearLayout speakerLayout;

  @NonNull
  public final TextView statusCalling;

  @NonNull
  public final LinearLayout transferLayout;

  /**
   * Hosts web content inside the voice-call screen.
   */
  @NonNull
  public final WebView webViewVoice;

  /**
   * Arguments follow the fields' alphabetical order, and a subclass must pass views in exactly
   * this order, since most neighbours share a type and a swap would still compile.
   * _localFieldCount is the number of observed fields; the concrete subclass passes 0.
   */
  protected ActivityVoiceCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerVoice, LinearLayout dialpadLayout, LinearLayout endCallVoice,
      ImageView iconDialpad, ImageView iconEndCall, ImageView iconMute, ImageView iconProfile,
      ImageView iconSpeaker, ImageView iconTransfer, RelativeLayout layoutDialpadShow,
      LinearLayout layoutIconEndCall, LinearLayout layoutIconMode, LinearLayout muteLayout,
      TextView nameCaller, Button numpadEight, Button numpadFive, Button numpadFour,
      Button numpadNine, Button numpadOne, Button numpadSeven, Button numpadSharp, Button numpadSix,
      Button numpadStar, Button numpadThree, Button numpadTwo, Button numpadZero,
      LinearLayout speakerLayout, TextView statusCalling, LinearLayout transferLayout,
      WebView webViewVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerVoice = containerVoice;
    this.dialpadLayout = dialpadLayout;
    this.endCallVoice = endCallVoice;
    this.iconDialpad = iconDialpad;
    this.iconEndCall = iconEndCall;
    this.iconMute = iconMute;
    this.iconProfile = iconProfile;
    this.iconSpeaker = iconSpeaker;
    this.iconTransfer = iconTransfer;
    this.layoutDialpadShow = layoutDialpadShow;
    this.layoutIconEndCall = layoutIconEndCall;
    this.layoutIconMode = layoutIconMode;
    this.muteLayout = muteLayout;
    this.nameCaller = nameCaller;
    this.numpadEight = numpadEight;
    this.numpadFive = numpadFive;
    this.numpadFour = numpadFour;
    this.numpadNine = numpadNine;
    this.numpadOne = numpadOne;
    this.numpadSeven = numpadSeven;
    this.numpadSharp = numpadSharp;
    this.numpadSix = numpadSix;
    this.numpadStar = numpadStar;
    this.numpadThree = numpadThree;
    this.numpadTwo = numpadTwo;
    this.numpadZero = numpadZero;
    this.speakerLayout = speakerLayout;
    this.statusCalling = statusCalling;
    this.transferLayout = transferLayout;
    this.webViewVoice = webViewVoice;
  }

  /**
   * attachToRoot behaves as in LayoutInflater: when true the inflated layout is added to root,
   * when false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_voice_call and returns the binding created for
    // it, typed as this class; component is passed on to that binding.
    return ViewDataBinding.<ActivityVoiceCallBinding>inflateInternal(inflater, R.layout.activity_voice_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters come only from the layout and the caller
    // must attach the view, for example with setContentView.
    return ViewDataBinding.<ActivityVoiceCallBinding>inflateInternal(inflater, R.layout.activity_voice_call, null, false, component);
  }

  /**
   * For a view already inflated from activity_voice_call, such as an activity's content view; uses
   * the default component.
   */
  public static ActivityVoiceCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick this layout's binding class; the result is cast back
    // to this type.
    return (ActivityVoiceCallBinding)bind(component, view, R.layout.activity_voice_call);
  }
}
