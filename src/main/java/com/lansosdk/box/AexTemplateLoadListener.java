/*
 * Validates a parsed template for the owning module and reports the outcome through the module's
 * onPreparedListener. onParsed stores the template on the module, rejects more than 15 images or
 * any image that ends after the template duration, and otherwise reports success. With no listener
 * set it returns without storing anything.
 */
package com.lansosdk.box;

import com.lansosdk.aex.AexTemplate;
import com.lansosdk.aex.LSOAexImage;
import com.lansosdk.aex.TemplateParseListener;

final class AexTemplateLoadListener implements TemplateParseListener {
    private LSOAexModule module;

    AexTemplateLoadListener(LSOAexModule module) {
        this.module = module;
    }

    @Override
    public final void onParsed(AexTemplate template) {
        // A null template is reported as a parse failure only when a listener exists.
        if (template == null || this.module.onPreparedListener == null) {
            if (this.module.onPreparedListener != null) {
                this.module.onPreparedListener.onPrepared(false, "parse json path error.(解析json文件错误)");
            }
            return;
        }
        // Stored before the checks below, so a rejected template remains on the module.
        this.module.template = template;
        float latestEndS = 0;
        if (this.module.template.getImages().size() > 15) {
            this.module.onPreparedListener.onPrepared(false, "json image max size is 15. here is : " + this.module.template.getImages().size());
            return;
        }
        // After the loop, latestEndS is the latest end time over all images, in seconds. Start 2.5 plus
        // duration 3.9 gives 6.4.
        for (LSOAexImage tplImage : this.module.template.getImages()) {
            latestEndS = Math.max(latestEndS, tplImage.startTimeS + tplImage.durationS);
        }
        // An image ending at 6.4 against a template duration of 6.0 fails here.
        if (latestEndS > this.module.template.getDuration()) {
            this.module.onPreparedListener.onPrepared(false, "Layer duration cannot be longer than template duration");
            return;
        }
        this.module.onPreparedListener.onPrepared(true, null);
    }
}
