// Stand-in for EditCodeView (com.bigbangbutton:editcodeview, not served by Maven Central): called members only.
package com.bigbangbutton.editcodeview;

public interface EditCodeListener {
    void onCodeReady(String code);
}
