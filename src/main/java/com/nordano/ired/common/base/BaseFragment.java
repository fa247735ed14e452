package com.nordano.ired.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.nordano.ired.language.Language;

import retrofit2.Response;

/**
 * This is the common class of all the fragments
 * All the fragment will extend to BaseFragment
 * and add specific and common features and methods
 * related to fragment which get override by their child's
 */
public class BaseFragment extends Fragment {

    protected Language mLanguage;
    /**
     * Separate from the host activity's progress view; subclasses assign it.
     */
    protected View mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLanguage = Language.getInstance();
    }

    /**
     * This method response for show progress bar at the time of
     * webservice calling, so users can identify the process
     * has been started
     */
    public void showProgressBar() {
        // Unlike the activity version, this does not block window touches. setEnabled(false)
        // affects only the progress view.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setEnabled(false);
        }
    }

    /**
     * This method response for hide progress bar once
     * webservice calling finished
     */
    public void hideProgressBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * This method response for getting whether progess bar is currently
     * in the process shown state or hidden state
     *
     * @return true if showing progress bar else false
     */
    public boolean isProgressShown() {
        return mProgressBar != null && mProgressBar.isShown();
    }

    public void showActivityProgress() {
        try {
            // getActivity() is null when detached, and instanceof is false for null, so nothing
            // happens then.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showProgressBar();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hideActivityProgress() {
        try {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).hideProgressBar();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isActivityProgressShown() {
        try {
            if (getActivity() instanceof BaseActivity) {
                // Returns false when detached or when the host is not a BaseActivity.
                return ((BaseActivity) getActivity()).isProgessShown();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    protected void displayRetrofitError(Throwable throwable, String tag) {
        // Errors are dropped without display when detached or when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).displayRetrofitError(throwable, tag);
        }
    }

    protected void displayRetrofitHttpError(Response response, String tag) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).displayRetrofitHttpError(response, tag);
        }
    }
}
