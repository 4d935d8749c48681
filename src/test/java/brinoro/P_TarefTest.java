package brinoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Runs P_Taref.main in-process from the repository root and reads what it prints. */
public class P_TarefTest {

    private static String runMain(String... args) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            P_Taref.main(args);
        } finally {
            System.setOut(console);
        }
        return printed.toString("UTF-8");
    }

    @Test
    public void printsUsageWithoutExactlyOneArgument() throws Exception {
        String printed = runMain();
        assertTrue(printed, printed.endsWith("usage: java Thread_pool number_of_processor\n"
                + "example : javac Thread_pool 4\n"));
        assertFalse(new File("miRNA_0").exists());
    }

    @Test
    public void rejectsProcessorCountOfZeroOrAboveTheMachines() throws Exception {
        int cores = Runtime.getRuntime().availableProcessors();
        String error = "\n\n\t\tError please enter the correct number of processors \n";

        String printed = runMain("0");
        assertTrue(printed, printed.endsWith(error
                + "\t\tYou have entered 0, Total number of processors on your system : " + cores + "\n\n\n"));

        printed = runMain(String.valueOf(cores + 1));
        assertTrue(printed, printed.endsWith(error
                + "\t\tTotal number of processors on your system : " + cores + "\n\n\n"));
        assertFalse(new File("miRNA_0").exists());
    }

    /*
     * The example: ex-miR-1 has two sites on utr-1 (-46.8 with a G:U wobble, and -23.9), of which
     * only the lower stays; ex-miR-2's site on utr-2 has a G:U wobble every five or six pairs, so
     * agrep keeps it only through the one error it allows; ex-miR-3's site on utr-2 has one every
     * three or four pairs, so agrep drops it. The miRNAs are dealt: 1 and 3 to worker 0, 2 to 1.
     */
    @Test
    public void predictsTheExampleWithTwoWorkers() throws Exception {
        String printed = runMain("2");
        String header = "target\tmiRNA\tposition\tmfe\tpattern\n";
        int start = printed.indexOf(header);
        assertTrue(printed, start >= 0);
        String table = printed.substring(start, printed.indexOf("Total time", start));
        String worker1 = "utr-2\tex-miR-2\t20\t-38.4\t-MMMMMWMMMMWMMMMMWMMMMM-\n";
        assertEquals(header + "utr-1\tex-miR-1\t25\t-46.8\t-MMMMMMWMMMMMMMMMMMMMMM-\n" + worker1, table);

        assertTrue(new File("result/finalstep/result_ens_0").exists());
        assertEquals(worker1, new String(Files.readAllBytes(Paths.get("result/finalstep/result_ens_1")), "UTF-8"));
        for (String left : new String[] {"file_0", "miRNA_1", "single_line", "final"}) {
            assertFalse(left, new File(left).exists());
        }
    }
}
