// Stand-in written for this project: listener for a parsed AE template.
package com.lansosdk.aex;

public interface TemplateParseListener {
    void onParsed(AexTemplate template);
}
