/*
 * Checks that a selector built from a template drawable and one shape for the pressed state
 * becomes the view's background, and that its current drawable follows the view's pressed state.
 */
package com.alveza.baselib.manager.shapedrawable.shape;

import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorBuilderTest {

    @Test
    public void pressedStateShowsItsShapeAndEveryOtherStateTheTemplate() {
        View button = new View(RuntimeEnvironment.getApplication());
        Drawable normal = ShapeBuilder.create().Solid(0xFFFFFFFF).build();
        Drawable pressed = ShapeBuilder.create().Solid(0xFF888888).build();
        // build(button) installs the selector as the view's background, so the assertions read it
        // back through getBackground().getCurrent().
        SelectorBuilder.create(normal).addShape(pressed, android.R.attr.state_pressed).build(button);
        assertSame(normal, button.getBackground().getCurrent());
        button.setPressed(true);
        assertSame(pressed, button.getBackground().getCurrent());
    }
}
