/*
 * Parcelable pair of an error code and a message. The fields come only from their defaults or from
 * a Parcel, and toString prints both.
 */
package com.liulishuo.lingochamp.scorer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScorerError implements Parcelable {
  public static final int DEFAULT_ERROR_CODE = -65552;
  public static final int START_ERROR_CODE = 1048833;
  public static final int PROCESS_ERROR_CODE = 1048834;
  public static final int INIT_ERROR_CODE = 1048835;

  private int errorCode = DEFAULT_ERROR_CODE;
  private String errorMsg = "";

  public ScorerError() {
  }

  public String toString() {
    // A default instance prints "{ errorCode:-65552 errorMsg:}".
    return "{ errorCode:" + this.errorCode + " errorMsg:" + this.errorMsg + "}";
  }

  public static final Creator<ScorerError> CREATOR = new Creator<ScorerError>() {
    public ScorerError createFromParcel(Parcel source) {
      return new ScorerError(source);
    }

    public ScorerError[] newArray(int size) {
      return new ScorerError[size];
    }
  };

  public void writeToParcel(Parcel dest, int flags) {
    // The write order, int then string, must match the read order in the Parcel constructor.
    dest.writeInt(this.errorCode);
    dest.writeString(this.errorMsg);
  }

  protected ScorerError(Parcel in) {
    this.errorCode = in.readInt();
    this.errorMsg = in.readString();
  }

  public int describeContents() {
    // 0 declares that the parcelled data holds no file descriptors.
    return 0;
  }
}
