package com.dorlera.exam.mathequation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests that find, click and look at Swing components.
 */
public final class SwingFixture {
    private SwingFixture() {}

    /**
     * Runs {@code action} on the event dispatch thread and waits for it.
     */
    public static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    /**
     * Clicks the button labelled {@code label} inside {@code root}, on the event dispatch thread.
     */
    public static void click(Container root, String label) throws Exception {
        AbstractButton button = button(root, label);
        onEdt(button::doClick);
    }

    public static AbstractButton button(Container root, String label) {
        for (AbstractButton button : all(root, AbstractButton.class)) {
            if (label.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button '" + label + "'.");
    }

    /**
     * Returns the first component of that type in {@code root}, depth first.
     */
    public static <T> T find(Container root, Class<T> type) {
        List<T> found = all(root, type);
        if (found.isEmpty()) {
            throw new AssertionError("No " + type.getSimpleName() + " in " + root.getName() + ".");
        }
        return found.get(0);
    }

    public static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Returns the newest showing window titled {@code title}, waiting up to ten seconds for it.
     */
    public static Window window(String title) throws Exception {
        for (int tries = 0; tries < 200; tries++) {
            onEdt(() -> { });
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                Window window = windows[i];
                String shown = window instanceof Frame ? ((Frame) window).getTitle()
                        : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
                if (window.isShowing() && title.equals(shown)) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No window titled '" + title + "'.");
    }

    /**
     * Disposes every window, without the close that would end the JVM.
     */
    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Returns the image's pixels as RGB values.
     */
    public static int[] rgb(Image image) {
        BufferedImage copy = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(image, 0, 0, null);
        return copy.getRGB(0, 0, copy.getWidth(), copy.getHeight(), null, 0, copy.getWidth());
    }

    /**
     * Counts the image's pixels of that colour.
     */
    public static int pixels(Image image, Color color) {
        int count = 0;
        for (int pixel : rgb(image)) {
            if (pixel == color.getRGB()) {
                count++;
            }
        }
        return count;
    }
}
