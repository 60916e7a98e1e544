package com.appnexus.opensdk;

/** Stand-in for the AppNexus SDK's ad listener: a loaded, a(view, code) failed, c closed, d clicked. */
public interface c {
    void a(AdView adView);
    void a(AdView adView, ResultCode resultCode);
    void b(AdView adView);
    void c(AdView adView);
    void d(AdView adView);
}
