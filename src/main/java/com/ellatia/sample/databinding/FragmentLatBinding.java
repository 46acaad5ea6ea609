/*
 * Inflates the fragment_lat layout and keeps typed references to its LinearLayout root, a TextView
 * and a Button. inflate creates the view tree and passes its root to bind. bind looks up both
 * children by ID and throws a NullPointerException naming the first one not found.
 */
package com.ellatia.sample.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellatia.sample.R;

public final class FragmentLatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultTextView;

  @NonNull
  public final Button startRecognitionButton;

  private FragmentLatBinding(@NonNull LinearLayout rootView, @NonNull TextView resultTextView,
      @NonNull Button startRecognitionButton) {
    this.rootView = rootView;
    this.resultTextView = resultTextView;
    this.startRecognitionButton = startRecognitionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.result_text_view;
      // A view with this ID that is not a TextView throws ClassCastException here.
      TextView resultTextView = (TextView) rootView.findViewById(id);
      if (resultTextView == null) {
        break missingId;
      }

      id = R.id.start_recognition_button;
      Button startRecognitionButton = (Button) rootView.findViewById(id);
      if (startRecognitionButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentLatBinding((LinearLayout) rootView, resultTextView,
          startRecognitionButton);
    }
    // Example: if result_text_view is present but start_recognition_button is not, id holds the
    // button's ID, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
