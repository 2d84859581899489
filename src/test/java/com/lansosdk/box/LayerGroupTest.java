/*
 * Checks LayerGroup's queued changes: adds, removals and clears take effect only at applyChanges.
 * A cleared layer or surface layer can be added back and found again. A removal applied while
 * updateAll is drawing must not break that pass. findLayerAt at the centre of a 64x64 view shows
 * whether a layer is in the group.
 */
package com.lansosdk.box;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LayerGroupTest {

    private static LSOFakeLayer layer(LSOFakeLayer l) {
        // Gives each layer a 64x64 view, so the point 32,32 falls inside it.
        l.setViewSize(64, 64, 64, 64);
        return l;
    }

    @Test
    public void aClearedLayerCanBeAddedAgain() {
        LayerGroup group = new LayerGroup();
        LSOFakeLayer layer = layer(new LSOFakeLayer(3) { });
        group.queueAdd(layer);
        group.applyChanges();
        group.requestClear();
        group.applyChanges();
        assertNull(group.findLayerAt(32, 32));

        group.queueAdd(layer);
        group.applyChanges();
        // prepareAll and updateAll run before the lookup, as a render pass would.
        group.prepareAll();
        group.updateAll();
        assertSame(layer, group.findLayerAt(32, 32));
    }

    @Test
    public void aClearedSurfaceLayerFreesItsSurfaceAndStartsAgain() {
        LayerGroup group = new LayerGroup();
        LSOSurfaceLayer layer = new LSOSurfaceLayer(64, 64);
        layer(layer).startRender();
        Surface first = layer.ensureFilterSet();
        group.queueAdd(layer);
        group.applyChanges();
        group.requestClear();
        group.applyChanges();
        // The first Surface must be invalid once the clear is applied. After the layer is added
        // back and a pass runs, ensureFilterSet must give a valid one.
        assertFalse(first.isValid());
        layer.updateFrame();    // the channel render takes frames on every pass

        group.queueAdd(layer);
        group.applyChanges();
        group.prepareAll();
        group.updateAll();
        assertTrue(layer.ensureFilterSet().isValid());
    }

    @Test
    public void aRemovalWaitsForTheRenderPass() throws Exception {
        LayerGroup group = new LayerGroup();
        CountDownLatch drawing = new CountDownLatch(1), removed = new CountDownLatch(1);
        LSOFakeLayer slow = layer(new LSOFakeLayer(3) {
            @Override
            protected void renderOutput() {
                drawing.countDown();
                try {
                    removed.await(300, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        LSOFakeLayer other = layer(new LSOFakeLayer(3) { });
        group.queueAdd(other);
        group.queueAdd(slow);
        group.applyChanges();
        group.queueRemove(other);

        // updateAll runs on another thread so that applyChanges can happen during its pass.
        Future<?> pass = Executors.newSingleThreadExecutor().submit(group::updateAll);
        drawing.await();
        group.applyChanges();
        removed.countDown();
        pass.get(5, TimeUnit.SECONDS);    // no ConcurrentModificationException from the pass
        assertSame(slow, group.findLayerAt(32, 32));
    }
}
