package com.mivorio.dev685316.app786808;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Stores DecodeFormat.PREFER_ARGB_8888, a preference for full 32-bit color at four bytes
        // per pixel.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
