package com.mivorio.dev685316.app786808;

import android.os.Bundle;

/**
 * A screen whose layout is set up during onCreate, so subclasses find their views right after
 * super.onCreate.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
    }
}
