/*
 * Holds the seven navigation arguments of a confirmation dialog and rebuilds them from a Bundle.
 * fromBundle reads each key in turn. An absent key takes a default. A key that is present but null
 * throws, for every field except actionObserverKey. The click listener reads actionObserverKey
 * before doing anything else: when it is null, nothing is popped and no answer is stored in the
 * previous entry's SavedStateHandle. equals, hashCode and toString cover all seven fields, so two
 * instances built from the same Bundle compare equal.
 */
package app.dialog.args;


import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmationDialogArgs implements androidx.navigation.NavArgs {
  public final long dialogId;

  public final String title;

  public final String message;

  public final String positiveActionText;

  public final String negativeActionText;

  /**
   * The only field that may be null: both an absent key and a stored null leave it null, and the
   * listener then delivers no result.
   */
  public final String actionObserverKey;

  public final String analyticsScreenName;

  /**
   * Stores the values as given with no checks; only fromBundle enforces the non-null rules.
   */
  public ConfirmationDialogArgs(long dialogId, String title, String message,
      String positiveActionText, String negativeActionText,
      String actionObserverKey, String analyticsScreenName) {
    this.dialogId = dialogId;
    this.title = title;
    this.message = message;
    this.positiveActionText = positiveActionText;
    this.negativeActionText = negativeActionText;
    this.actionObserverKey = actionObserverKey;
    this.analyticsScreenName = analyticsScreenName;
  }

  public static final ConfirmationDialogArgs fromBundle(Bundle bundle) {
    Intrinsics.checkNotNullParameter(bundle, "bundle");
    // Set before any read so that the Bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(ConfirmationDialogArgs.class.getClassLoader());
    long _dialogId;
    // A missing id yields 0L rather than an error.
    if (bundle.containsKey("dialog_id")) {
      _dialogId = bundle.getLong("dialog_id");
    } else {
      _dialogId = 0L;
    }
    String _title;
    // An absent key and a null value are treated differently: absent gives an empty string, while
    // null throws IllegalArgumentException; the three text fields below follow the same rule.
    if (bundle.containsKey("title")) {
      _title = bundle.getString("title");
      if (_title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
    } else {
      _title = "";
    }
    String _message;
    if (bundle.containsKey("message")) {
      _message = bundle.getString("message");
      if (_message == null) {
        throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
      }
    } else {
      _message = "";
    }
    String _positiveActionText;
    if (bundle.containsKey("positive_action_text")) {
      _positiveActionText = bundle.getString("positive_action_text");
      if (_positiveActionText == null) {
        throw new IllegalArgumentException("Argument \"positive_action_text\" is marked as non-null but was passed a null value.");
      }
    } else {
      _positiveActionText = "";
    }
    String _negativeActionText;
    if (bundle.containsKey("negative_action_text")) {
      _negativeActionText = bundle.getString("negative_action_text");
      if (_negativeActionText == null) {
        throw new IllegalArgumentException("Argument \"negative_action_text\" is marked as non-null but was passed a null value.");
      }
    } else {
      _negativeActionText = "";
    }
    String _actionObserverKey;
    // No null check: a key stored with null and a missing key both give null here.
    if (bundle.containsKey("actionObserverKey")) {
      _actionObserverKey = bundle.getString("actionObserverKey");
    } else {
      _actionObserverKey = null;
    }
    String _analyticsScreenName;
    if (bundle.containsKey("analyticsScreenName")) {
      _analyticsScreenName = bundle.getString("analyticsScreenName");
      if (_analyticsScreenName == null) {
        throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value.");
      }
    } else {
      // An absent screen name falls back to this fixed default; a stored null still throws above.
      _analyticsScreenName = "ConfirmationDialog-FIXME";
    }
    return new ConfirmationDialogArgs(_dialogId, _title, _message, _positiveActionText, _negativeActionText, _actionObserverKey, _analyticsScreenName);
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (!(object instanceof ConfirmationDialogArgs)) {
      return false;
    }
    ConfirmationDialogArgs that = (ConfirmationDialogArgs)object;
    if (dialogId != that.dialogId) {
      return false;
    }
    // Intrinsics.areEqual treats two nulls as equal, so two instances with a null
    // actionObserverKey still match.
    if (!Intrinsics.areEqual(title, that.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(message, that.message)) {
      return false;
    }
    if (!Intrinsics.areEqual(positiveActionText, that.positiveActionText)) {
      return false;
    }
    if (!Intrinsics.areEqual(negativeActionText, that.negativeActionText)) {
      return false;
    }
    if (!Intrinsics.areEqual(actionObserverKey, that.actionObserverKey)) {
      return false;
    }
    if (!Intrinsics.areEqual(analyticsScreenName, that.analyticsScreenName)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // folds the non-null strings into the running hash with factor 31
    int result = ((((((((Long.hashCode(dialogId) * 31) + title.hashCode()) * 31) + message.hashCode()) * 31) + positiveActionText.hashCode()) * 31) + negativeActionText.hashCode()) * 31;
    // After fromBundle only the key can be null, so only it is guarded and adds 0. Example:
    // dialogId 1, all four texts empty and a null key gives Long.hashCode(1) = 1, which five
    // multiplications by 31 turn into 28629151; withKey is then 887503681, and the screen name's
    // hash is added to that.
    String key = this.actionObserverKey;
    int withKey = (result + (key == null ? 0 : key.hashCode())) * 31;
    return analyticsScreenName.hashCode() + withKey;
  }

  @Override
  public final String toString() {
    // A null actionObserverKey is appended as the text "null".
    StringBuilder builder = new StringBuilder("ConfirmationDialogArgs(dialogId=");
    builder.append(dialogId);
    builder.append(", title=");
    builder.append(title);
    builder.append(", message=").append(message).append(", positiveActionText=").append(positiveActionText);
    builder.append(", negativeActionText=").append(negativeActionText).append(", actionObserverKey=").append(actionObserverKey);
    return builder.append(", analyticsScreenName=").append(analyticsScreenName).append(")").toString();
  }
}
