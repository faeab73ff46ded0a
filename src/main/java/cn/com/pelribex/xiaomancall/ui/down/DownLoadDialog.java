/*
 * newInstance stores either a url or a list of voice file names in the arguments. initViews hooks
 * the view model's progress, result and error, then starts the download. A non-null url wins, and
 * the file list is used only when url is null. Whichever of downloadedFile or errorMessage arrives
 * first tells the callback and dismisses the dialog.
 */
package cn.com.pelribex.xiaomancall.ui.down;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;

import cn.com.pelribex.xiaomancall.base.BaseDialogFragment;
import cn.com.pelribex.xiaomancall.binding.DialogDownloadBinding;

import java.util.ArrayList;

/**
 * Downloads one file by url, or else the named voice files, showing the progress; it cannot be
 * cancelled and closes itself after telling the callback.
 */
public class DownLoadDialog extends BaseDialogFragment<DialogDownloadBinding> {
    private static final String KEY_URL = "url";
    private static final String KEY_FILES = "files";

    private DownloadCallback callback;

    public static DownLoadDialog newInstance(String url, ArrayList<String> files) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putStringArrayList(KEY_FILES, files);
        DownLoadDialog fragment = new DownLoadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater) {
        return DialogDownloadBinding.inflate(inflater);
    }

    @Override
    protected void initViews() {
        // Back presses and outside touches cannot close the dialog, so only the result and error
        // observers below end it.
        setCancelable(false);
        DownViewModel viewModel = ViewModelProviders.of(this).get(DownViewModel.class);
        // Progress is set on the download thread, so the text is posted to the view.
        viewModel.progress.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The value is read on the callback's thread and captured by the lambda, so each
                // post shows the progress of its own change.
                String progress = viewModel.progress.get();
                binding.tvProgress.post(() -> binding.tvProgress.setText(progress));
            }
        });
        // These LiveData observers are bound to this fragment's lifecycle, so they deliver on the
        // main thread and only while it is started.
        viewModel.downloadedFile.observe(this, file -> {
            // The callback may be unset, and the dialog closes either way.
            if (callback != null) {
                callback.onSuccess(file);
            }
            dismiss();
        });
        viewModel.errorMessage.observe(this, message -> {
            if (callback != null) {
                callback.onFailure(message);
            }
            dismiss();
        });

        // Requires creation through newInstance; otherwise getArguments() returns null here.
        String url = getArguments().getString(KEY_URL);
        if (url != null) {
            viewModel.download(url);
        } else {
            viewModel.downloadAll(getArguments().getStringArrayList(KEY_FILES));
        }
    }
}
