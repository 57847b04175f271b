package com.valmenix.screens;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class MainViewModal extends ViewModel {
    /** How many distributors the last reply held. */
    final MutableLiveData<Integer> size = new MutableLiveData<>();

    public void SetSize(int size) {
        this.size.setValue(size);
    }
}
