/*
 * Runs the app interactively. main hands this class to JUnit so that the Robolectric runner sets
 * up the Android sandbox. The single test launches the app through Host, reads commands line by
 * line from standard input and maps each one to a Host action. After each command it prints the
 * visible screen, and it stops on quit or at the end of input.
 */
package com.renberex.hnrb;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The start: the app under Robolectric, its host here, driven by typed commands on standard input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    static final String HELP = "commands: show | click <id name or text> | item <n> [list id] | drag <id> <dy> | type <id> [text] | back | png <file> | quit";

    /**
     * Exits with 0 only when the run succeeded, after printing the trace of each failure.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launcher.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.launch();
        host.show(System.out);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // Splitting into at most three parts keeps the spaces inside the last argument, so
            // "type name some text" passes "some text" whole.
            String[] w = line.trim().split(" ", 3);
            try {
                // click takes the rest of the trimmed line after the six characters of "click ",
                // so keys containing spaces reach Host intact. A missing or non-numeric argument
                // to item or drag throws, and the catch below handles it.
                if (w[0].equals("quit")) break;
                else if (w[0].equals("click")) host.click(line.trim().substring(6));
                else if (w[0].equals("item")) host.item(Integer.parseInt(w[1]), w.length > 2 ? w[2] : null);
                else if (w[0].equals("drag")) host.drag(w[1], Integer.parseInt(w[2]));
                else if (w[0].equals("type")) host.type(w[1], w.length > 2 ? w[2] : "");
                else if (w[0].equals("back")) host.back();
                else if (w[0].equals("png")) host.png(w[1]);
                else if (!w[0].equals("show")) {
                    // An unknown command only reprints the help; continue skips the idle and the
                    // screen print.
                    System.out.println(HELP);
                    continue;
                }
                host.idle(500);
                // After png the screen is not printed.
                if (!w[0].equals("png")) host.show(System.out);
            } catch (Exception e) {
                // A failing command prints its exception, and the loop goes on with the next line.
                System.out.println("! " + e);
            }
        }
    }
}
