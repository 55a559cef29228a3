/*
 * Tests the SWT script objects inside real windows. run calls the main object's run in the test
 * thread, which becomes the UI thread. Meanwhile a helper thread waits for that thread's Display,
 * queues the check into the UI thread and then closes the window so that run returns; a failure in
 * the check is rethrown afterwards. Input is simulated by posting mouse and key events to the
 * Display and pumping its event loop, and a repeating timer answers modal dialogs by pressing
 * Return. Controls are built and configured before run, and their SWT widgets are inspected inside
 * the check.
 */
package org.quatevia.ext.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mn77.base.data.constant.position.POSITION;
import de.mn77.base.error.Err_Runtime;
import de.mn77.lib.graphic.MImageX;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.quatevia.error.RuntimeError;
import org.quatevia.example.Host;
import org.quatevia.ext.swt.core.A_SWT_Main;
import org.quatevia.ext.swt.dialog.SWT_Dialog;
import org.quatevia.ext.swt.dialog.SWT_Error;
import org.quatevia.ext.swt.layout.JMo_SWT_LayoutBorder;
import org.quatevia.ext.swt.layout.JMo_SWT_LayoutGrid;
import org.quatevia.ext.swt.utils.JMo_SWT_Font;
import org.quatevia.ext.swt.widged.A_SWT_Component;
import org.quatevia.ext.swt.widged.control.JMo_SWT_Button;
import org.quatevia.ext.swt.widged.control.JMo_SWT_Label;
import org.quatevia.ext.swt.widged.control.scroll.JMo_SWT_Text;
import org.quatevia.ext.swt.widged.control.scroll.composite.canvas.deco.SWT_Window;
import org.quatevia.lib.graphic.JMo_ColorRGB;
import org.quatevia.lib.graphic.JMo_Image;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.I_Object;
import org.quatevia.object.atom.Bool;
import org.quatevia.object.atom.Char;
import org.quatevia.object.atom.Int;
import org.quatevia.object.atom.Str;
import org.quatevia.object.immute.Nil;
import org.quatevia.object.magic.con.MagicPosition;
import org.quatevia.runtime.CallRuntime;

class SwtTest {

	/**
	 * A check receives the open main shell and may throw anything; run collects what it throws.
	 */
	private interface Check {

		void run(Shell shell) throws Exception;

	}


	private static Call call(final I_Object o) {
		return new Call(o);
	}

	private static JMo_SWT_Label label(final String text) {
		return Host.create(new JMo_SWT_Label(SwtTest.call(new Str(text))));
	}

	private static JMo_SWT_LayoutGrid grid(final int columns, final A_SWT_Component<?>... components) {
		// The first argument is the column count, and components are added in order, filling each
		// row left to right.
		final JMo_SWT_LayoutGrid grid = Host.create(new JMo_SWT_LayoutGrid(SwtTest.call(new Int(columns)), SwtTest.call(new Int(1))));
		Host.call(grid, "add", components);
		return grid;
	}

	private static A_SWT_Main main(final A_SWT_Component<?> content, final Call... images) {
		// A 300 × 200 window titled Main whose only content is the given component.
		return Host.create(new A_SWT_Main(SwtTest.call(new Str("Main")), SwtTest.call(new Int(300)), SwtTest.call(new Int(200)), SwtTest.call(content), images));
	}

	/**
	 * A 4 x 3 image, red at its top left.
	 */
	private static JMo_Image image() {
		// A direct 24-bit palette with red, green and blue masks. Only pixel (0, 0) is set, to
		// pure red, so tests can recognise the image by that pixel.
		final ImageData data = new ImageData(4, 3, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		data.setPixel(0, 0, 0xFF0000);
		return new JMo_Image(new MImageX(data));
	}

	/**
	 * Runs the window as the host does; once it is open, check runs in the UI thread and the window
	 * is closed.
	 */
	private static void run(final A_SWT_Main main, final Check check) throws Throwable {
		// run creates the Display in this thread, so the helper thread finds it by this Thread.
		final Thread ui = Thread.currentThread();
		final AtomicReference<Throwable> failure = new AtomicReference<>();
		new Thread(() -> {
			final Display d = SwtTest.display(ui);
			// The helper thread may not touch widgets, so the check is queued to run in the UI
			// thread's event loop.
			d.asyncExec(() -> {
				try {
					check.run(d.getShells()[0]);
				}
				catch(final Throwable t) {
					// The failure is kept and rethrown after run returns, so the window is still
					// closed and the failure reaches JUnit in the test thread.
					failure.set(t);
				}
				// Closing the main shell even after a failure is what lets run, and with it the
				// test, end.
				d.getShells()[0].close();
			});
		}).start();
		Host.call(main, "run");
		if(failure.get() != null) throw failure.get();
	}

	/**
	 * Waits, in another thread, for the display that the window's run creates in the thread ui.
	 */
	private static Display display(final Thread ui) {
		Display display;
		// Spins until the UI thread has a Display, then pauses 300 ms so the window can open
		// before anything is queued.
		while((display = Display.findDisplay(ui)) == null)
			Thread.onSpinWait();
		SwtTest.pause(300);
		return display;
	}

	private static void pause(final int millis) {
		try {
			Thread.sleep(millis);
		}
		catch(final InterruptedException e) {
			// Interruption becomes an unchecked exception, so callers inside lambdas need no
			// throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Handles the UI's events for a while, in the UI thread.
	 */
	private static void pump(final Display display) {
		// 30 rounds of dispatching everything pending and then sleeping 10 ms, at least 300 ms in
		// all, so that posted OS events can come back and be handled.
		for(int i = 0; i < 30; i++) {
			while(display.readAndDispatch());
			SwtTest.pause(10);
		}
	}

	private static void post(final Display display, final int type, final int x, final int y, final char key) {
		final Event event = new Event();
		event.type = type;
		event.x = x;
		event.y = y;
		event.button = 1;
		event.character = key;
		// character and keyCode both take key, and button 1 is set for every event type, so the
		// same helper posts moves, clicks and keys.
		event.keyCode = key;
		display.post(event);
	}

	private static void click(final Control control) {
		// A point 5 pixels inside the control, converted to screen coordinates because posted
		// mouse events use them.
		final Point p = control.toDisplay(5, 5);
		SwtTest.post(control.getDisplay(), SWT.MouseMove, p.x, p.y, '\0');
		SwtTest.post(control.getDisplay(), SWT.MouseDown, p.x, p.y, '\0');
		SwtTest.post(control.getDisplay(), SWT.MouseUp, p.x, p.y, '\0');
		SwtTest.pump(control.getDisplay());
	}

	/**
	 * Presses Return in each dialog that opens, the way a person answers it; shown[0] tells
	 * whether one opened.
	 */
	private static void answerDialogs(final Display display, final boolean[] shown) {
		// Every 300 ms the timer checks whether it fired inside MessageBox code, which happens
		// while a message box runs its own modal loop. If so, it presses Return to answer it.
		display.timerExec(300, () -> {
			if(Arrays.stream(Thread.currentThread().getStackTrace()).anyMatch(e -> e.getClassName().equals(MessageBox.class.getName()))) {
				shown[0] = true;
				SwtTest.post(display, SWT.KeyDown, 0, 0, SWT.CR);
				SwtTest.post(display, SWT.KeyUp, 0, 0, SWT.CR);
			}
			// The timer re-arms itself until the display is gone, so later dialogs are answered
			// too.
			if(!display.isDisposed()) SwtTest.answerDialogs(display, shown);
		});
	}

	@Test
	void mainWindowShowsItsContentUntilClosed() throws Throwable {
		final JMo_SWT_Label label = SwtTest.label("content");
		SwtTest.run(SwtTest.main(label, SwtTest.call(SwtTest.image())), shell -> {
			assertEquals("Main", shell.getText());
			assertTrue(shell.getSize().x >= 300 && shell.getSize().y >= 200);
			assertEquals(1, shell.getImages().length);
			assertEquals(shell, label.swt().getShell());
			// The content fills the whole client area, and the window is both resizable and
			// maximisable.
			assertEquals(new Point(shell.getClientArea().width, shell.getClientArea().height), shell.getChildren()[0].getSize());
			assertEquals(SWT.RESIZE | SWT.MAX, shell.getStyle() & (SWT.RESIZE | SWT.MAX));
			// A second window, built directly on the same display with fixed set to true, lacks
			// both styles.
			final SWT_Window fixed = new SWT_Window(SwtTest.main(SwtTest.label("fixed")), true, 100, 100, "Fixed");
			fixed.createSWT(new CallRuntime(new App()), shell.getDisplay(), null);
			final int style = fixed.swt().getStyle();
			fixed.close();
			assertEquals(0, style & (SWT.RESIZE | SWT.MAX));
		});
		// After run returns, the content is disposed and the thread has no current Display.
		assertTrue(label.swt().isDisposed());
		assertNull(Display.getCurrent());
	}

	@Test
	void terminatingTheAppEndsRun() {
		final App app = new App();
		final Thread ui = Thread.currentThread();
		new Thread(() -> {
			final Display display = SwtTest.display(ui);
			// wake rouses the UI thread's event loop if it is asleep, so run can notice the
			// terminated app and return.
			app.terminate();
			display.wake();
		}).start();
		// run is called with a runtime on app rather than on Host's App, so terminating app is
		// what must end it.
		SwtTest.main(SwtTest.label("x")).call(new CallRuntime(app), "run");
		assertNull(Display.getCurrent());
	}

	@Test
	void buttonShowsTheTextInTheLabel() throws Throwable {
		final JMo_SWT_Label label = SwtTest.label("empty");
		final JMo_SWT_Text text = Host.create(new JMo_SWT_Text());
		final JMo_SWT_Button button = Host.create(new JMo_SWT_Button(SwtTest.call(new Str("Show"))));
		button.addEventHandler(new CallRuntime(new App()), "@select", source -> Host.call(label, "setText", Host.call(text, "getText")));
		SwtTest.run(SwtTest.main(SwtTest.grid(1, label, text, button)), shell -> {
			// Clicking gives the text field focus, so the posted keys reach it.
			SwtTest.click(text.swt());
			for(final char c : "hi".toCharArray()) {
				SwtTest.post(shell.getDisplay(), SWT.KeyDown, 0, 0, c);
				SwtTest.post(shell.getDisplay(), SWT.KeyUp, 0, 0, c);
			}
			SwtTest.pump(shell.getDisplay());
			// The handler copies the typed text into the label, while the button keeps its own
			// text.
			SwtTest.click(button.swt());
			assertEquals("hi", Host.call(label, "getText").toString());
			assertEquals("Show", Host.call(button, "getText").toString());
		});
	}

	@Test
	void buttonAndLabelTakeTextOrImage() throws Throwable {
		final JMo_SWT_Button imageButton = Host.create(new JMo_SWT_Button(SwtTest.call(SwtTest.image())));
		final JMo_SWT_Label imageLabel = Host.create(new JMo_SWT_Label(SwtTest.call(SwtTest.image())));
		final JMo_SWT_Button button = Host.create(new JMo_SWT_Button());
		final JMo_SWT_Label label = Host.create(new JMo_SWT_Label());
		// Text set before the widget exists is kept and shown once run creates the widget.
		Host.call(button, "setText", new Str("before"));
		SwtTest.run(SwtTest.main(SwtTest.grid(2, imageButton, imageLabel, button, label)), shell -> {
			// The mask drops the bits above the 24 colour bits before comparing with pure red.
			assertEquals(0xFF0000, imageButton.swt().getImage().getImageData().getPixel(0, 0) & 0xFFFFFF);
			assertEquals("Image(4x3)", Host.call(imageLabel, "getImage").toString());
			assertEquals("before", Host.call(button, "getText").toString());
			// Controls without an image report Nil.
			assertEquals(Nil.NIL, Host.call(button, "getImage"));
			assertEquals(Nil.NIL, Host.call(label, "getImage"));
			Host.call(button, "setImage", SwtTest.image());
			// An image read from one control can be set on another.
			Host.call(label, "setImage", Host.call(imageButton, "getImage"));
			assertEquals("Image(4x3)", Host.call(button, "getImage").toString());
			assertEquals(0xFF0000, label.swt().getImage().getImageData().getPixel(0, 0) & 0xFFFFFF);
			Host.call(label, "setText", new Str("after"));
			assertEquals("after", Host.call(label, "getText").toString());
		});
	}

	@Test
	void labelAndTextStyles() throws Throwable {
		// The true third argument adds WRAP to the CENTER alignment.
		final JMo_SWT_Label label = Host.create(new JMo_SWT_Label(SwtTest.call(new Str("l")), SwtTest.call(new MagicPosition(POSITION.CENTER)), SwtTest.call(Bool.TRUE)));
		final JMo_SWT_Label right = Host.create(new JMo_SWT_Label(SwtTest.call(new Str("r")), SwtTest.call(new MagicPosition(POSITION.RIGHT))));
		final JMo_SWT_Text text = Host.create(new JMo_SWT_Text());
		final ArrayList<I_Object> modified = new ArrayList<>();
		text.addEventHandler(new CallRuntime(new App()), "@modify", modified::add);
		Host.call(text, "setAlign", new MagicPosition(POSITION.RIGHT));
		Host.call(text, "scrollBarH");
		Host.call(text, "scrollBarV");
		Host.call(text, "setEchoChar", new Char('*'));
		Host.call(text, "setEditable", Bool.FALSE);
		// prepareStyle adds a raw SWT style bit before the widget is created.
		text.prepareStyle(SWT.BORDER);
		SwtTest.run(SwtTest.main(SwtTest.grid(1, label, right, text)), shell -> {
			assertEquals(SWT.CENTER | SWT.WRAP, label.swt().getStyle() & (SWT.CENTER | SWT.WRAP));
			assertEquals(SWT.RIGHT, right.swt().getStyle() & SWT.RIGHT);
			final int style = SWT.SINGLE | SWT.RIGHT | SWT.BORDER;
			assertEquals(style, text.swt().getStyle() & style);
			assertEquals('*', text.swt().getEchoChar());
			assertFalse(text.swt().getEditable());
			Host.call(text, "setText", new Str("typed"));
			assertEquals("typed", Host.call(text, "getText").toString());
			// One modify event in all, and it came from setText.
			assertEquals(1, modified.size());
		});
	}

	@Test
	void everyControlHasColoursFontAndState() throws Throwable {
		final JMo_SWT_Label label = SwtTest.label("l");
		final JMo_SWT_Text text = Host.create(new JMo_SWT_Text());
		// Colours can be given as three ints or as a ColorRGB object.
		Host.call(label, "setBackground", new Int(255), new Int(0), new Int(0));
		Host.call(label, "setForeground", new JMo_ColorRGB(0, 0, 255));
		final JMo_SWT_Font font = Host.create(new JMo_SWT_Font(SwtTest.call(new Str("Sans")), SwtTest.call(new Int(14))));
		Host.call(label, "setFont", Host.call(font, "bold"));
		Host.call(label, "setToolTip", new Str("tip"));
		Host.call(text, "border");
		Host.call(text, "focus");
		SwtTest.run(SwtTest.main(SwtTest.grid(1, label, text)), shell -> {
			assertEquals("ColorRGB(255,0,0)", Host.call(label, "getBackground").toString());
			assertEquals("ColorRGB(0,0,255)", Host.call(label, "getForeground").toString());
			Host.call(label, "setBackground", Nil.NIL);
			// Nil resets the background to the system's widget background colour.
			assertEquals(shell.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND).getRGB(), label.swt().getBackground().getRGB());
			assertEquals(SWT.BOLD, label.swt().getFont().getFontData()[0].getStyle() & SWT.BOLD);
			assertEquals(14, label.swt().getFont().getFontData()[0].getHeight());
			assertEquals("tip", label.swt().getToolTipText());
			assertEquals(SWT.BORDER, text.swt().getStyle() & SWT.BORDER);
			// focus and border, requested before run, take effect once the window shows.
			assertTrue(text.swt().isFocusControl());
			Host.call(text, "setEnabled", Bool.FALSE);
			Host.call(label, "setVisible", Bool.FALSE);
			assertEquals("false", Host.call(text, "isEnabled").toString());
			assertEquals("false", Host.call(label, "isVisible").toString());
			// dispose works while the window runs, and isDisposed reports it.
			Host.call(label, "dispose");
			assertEquals("true", Host.call(label, "isDisposed").toString());
		});
	}

	@Test
	void controlEventsRunTheirHandlers() throws Throwable {
		final JMo_SWT_Label label = SwtTest.label("l");
		final ArrayList<String> events = new ArrayList<>();
		// The click, double-click and key handlers are registered before the widget exists.
		for(final String event : new String[]{"@mouseClick", "@mouseDoubleClick", "@key"})
			label.addEventHandler(new CallRuntime(new App()), event, source -> events.add(event));
		SwtTest.run(SwtTest.main(SwtTest.grid(1, label)), shell -> {
			// The move and resize handlers are added to the live widget.
			for(final String event : new String[]{"@move", "@resize"})
				label.addEventHandler(new CallRuntime(new App()), event, source -> events.add(event));
			for(final int type : new int[]{SWT.MouseDown, SWT.MouseUp, SWT.MouseDoubleClick, SWT.KeyDown, SWT.KeyUp})
				label.swt().notifyListeners(type, new Event());
			// New bounds give one @move and one @resize, so the list ends with exactly five
			// entries.
			label.swt().setBounds(new Rectangle(3, 3, 50, 20));
			assertEquals(Arrays.asList("@mouseClick", "@mouseDoubleClick", "@key", "@move", "@resize"), events);
		});
		// A label accepts no @select handler.
		assertThrows(RuntimeError.class, () -> label.addEventHandler(new CallRuntime(new App()), "@select", source -> {}));
	}

	@Test
	void isMouseOverFollowsThePointer() throws Throwable {
		final JMo_SWT_Label first = SwtTest.label("first");
		final JMo_SWT_Label second = SwtTest.label("second");
		SwtTest.run(SwtTest.main(SwtTest.grid(1, first, second)), shell -> {
			final Point p = second.swt().toDisplay(5, 5);
			// The pointer is moved onto the second label only, so isMouseOver must tell the two
			// labels apart.
			SwtTest.post(shell.getDisplay(), SWT.MouseMove, p.x, p.y, '\0');
			SwtTest.pump(shell.getDisplay());
			assertEquals("false", Host.call(first, "isMouseOver").toString());
			assertEquals("true", Host.call(second, "isMouseOver").toString());
		});
	}

	@Test
	void layoutsPlaceTheirChildren() throws Throwable {
		final JMo_SWT_LayoutBorder border = Host.create(new JMo_SWT_LayoutBorder());
		final JMo_SWT_Label[] parts = new JMo_SWT_Label[5];
		for(final POSITION pos : POSITION.values())
			Host.call(border, "put", new MagicPosition(pos), parts[pos.ordinal()] = SwtTest.label(pos.name()));
		final JMo_SWT_Label[] cells = {SwtTest.label("1"), SwtTest.label("2"), SwtTest.label("3")};
		// Two columns: the border and cell 1 share the first row, and cells 2 and 3 form the
		// second.
		final JMo_SWT_LayoutGrid grid = SwtTest.grid(2, border, cells[0], cells[1], cells[2]);
		SwtTest.run(SwtTest.main(grid), shell -> {
			final Rectangle top = parts[0].swt().getBounds(), left = parts[1].swt().getBounds(), center = parts[2].swt().getBounds();
			final Rectangle right = parts[3].swt().getBounds(), bottom = parts[4].swt().getBounds();
			assertTrue(top.y < center.y && center.y < bottom.y && left.y == center.y && right.y == center.y);
			assertTrue(left.x < center.x && center.x < right.x && top.width > center.width);
			assertEquals(cells[0].swt().getBounds().y, border.swt().getBounds().y);
			assertTrue(cells[1].swt().getBounds().y > cells[0].swt().getBounds().y);
			assertEquals(cells[1].swt().getBounds().x, border.swt().getBounds().x);
			final JMo_SWT_Label late = SwtTest.label("late");
			// A label added to the live grid is created under it and placed after the existing
			// cells.
			Host.call(grid, "add", late);
			assertEquals(grid.swt(), late.swt().getParent());
			assertTrue(late.swt().getBounds().y > cells[1].swt().getBounds().y);
		});
	}

	@Test
	void dialogsOpenOnTheRunningWindow() throws Throwable {
		SwtTest.run(SwtTest.main(SwtTest.label("l")), shell -> {
			final boolean[] shown = {false};
			final boolean[] ok = {false};
			SwtTest.answerDialogs(shell.getDisplay(), shown);
			// open blocks until the dialog is answered, so the ok listener has already run when
			// open returns.
			new SWT_Dialog("Question").setTypeInformation().setListenerOk(e -> ok[0] = true).open(new CallRuntime(new App()));
			assertTrue(ok[0]);
			shown[0] = false;
			// show returns null at once and its dialog appears later, so events are pumped until a
			// dialog is seen.
			assertNull(SWT_Error.show(new CallRuntime(new App()), new Err_Runtime("Failed", "detail")));
			for(int i = 0; i < 20 && !shown[0]; i++)
				SwtTest.pump(shell.getDisplay());
			assertTrue(shown[0]);
			shown[0] = false;
			// This security manager allows everything but turns System.exit into an exception, so
			// SWT_Error.exit can run without ending the test JVM. It is removed again in finally.
			System.setSecurityManager(new SecurityManager() {

				@Override
				public void checkPermission(final Permission permission) {}

				@Override
				public void checkExit(final int status) {
					throw new SecurityException("exit " + status);
				}

			});
			try {
				assertThrows(SecurityException.class, () -> SWT_Error.exit(new CallRuntime(new App()), new Err_Runtime("Fatal")));
			}
			finally {
				System.setSecurityManager(null);
			}
			// exit showed its dialog before trying to exit.
			assertTrue(shown[0]);
			// A dialog's type and each listener can be set only once.
			assertThrows(Err_Runtime.class, () -> new SWT_Dialog("twice").setTypeError().setTypeWarning());
			assertThrows(Err_Runtime.class, () -> new SWT_Dialog("twice").setListenerYes(null).setListenerYes(null));
		});
	}

	@Test
	void errorPaths() throws Throwable {
		final JMo_SWT_Label label = SwtTest.label("l");
		final JMo_SWT_Text text = Host.create(new JMo_SWT_Text());
		// Before run the label has no widget, so isVisible fails.
		assertThrows(Err_Runtime.class, () -> Host.call(label, "isVisible"));
		// TOP is not a valid label alignment, and BOTTOM is not a valid text alignment.
		assertThrows(RuntimeError.class, () -> Host.create(new JMo_SWT_Label(SwtTest.call(new Str("l")), SwtTest.call(new MagicPosition(POSITION.TOP)))));
		assertThrows(RuntimeError.class, () -> Host.call(text, "setAlign", new MagicPosition(POSITION.BOTTOM)));
		final JMo_SWT_LayoutBorder border = Host.create(new JMo_SWT_LayoutBorder());
		Host.call(border, "put", new MagicPosition(POSITION.CENTER), label);
		SwtTest.run(SwtTest.main(SwtTest.grid(1, border, text)), shell -> {
			// Once the widgets are created, border, prepareStyle and putting into the border
			// layout are all refused.
			assertThrows(RuntimeException.class, () -> Host.call(text, "border"));
			assertThrows(Err_Runtime.class, () -> text.prepareStyle(SWT.BORDER));
			assertThrows(Err_Runtime.class, () -> Host.call(border, "put", new MagicPosition(POSITION.TOP), SwtTest.label("late")));
		});
	}

}
