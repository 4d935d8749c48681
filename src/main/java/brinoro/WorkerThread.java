/*
 * Runs one worker's chain of external programs, each fed by files named with the worker number n
 * and writing its captured output to another such file. The order is userinfo, input.pl, RNAhybrid
 * into file_n, then final.pl, rem.pl and run2.pl into the final directory. A listing of
 * final/out_n is then rewritten as full paths in list_n, and remain.pl turns it into
 * finalstep/querymirna_n. patterner2.py pairs that file with finalstep/targetrnan to give
 * single_patternn, and callagr.pl consumes that to give result_ens_n. Each step reads its
 * process's stream to end before the next starts, so that step has finished first. Every output
 * name carries n, but all workers read the same userinfo and each runs input.pl on the same
 * single_line.
 */
package brinoro;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

class WorkerThread implements Runnable {

    /**
     * Index set by the driver. It suffixes every per-worker file name and tags callagr.pl error
     * lines.
     */
    public int workerNumber;

    WorkerThread(int num) {
        workerNumber = num;
    }

    /**
     * An IOException or an interrupt stops this worker's remaining steps and is logged; other
     * workers carry on.
     * Other exceptions, such as a bad energy line, escape run() and end this task.
     */
    public void run() throws UnsupportedOperationException {

        try {
            // The first three lines of userinfo are read: mirrow, targtrow and an integer energy.
            // substring(5) keeps the text after the fifth character, so "abcdeXYZ" gives "XYZ".
            FileInputStream fstream = new FileInputStream("userinfo");// open the userinfo file here and get list of value.

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br_ts = new BufferedReader(new InputStreamReader(in));
            String mirrow = br_ts.readLine();
            String targtrow = br_ts.readLine();
            String mirnaname = mirrow.substring(5);
            String refname = mirrow.substring(5);

            String c_energy = br_ts.readLine();
            // The third line becomes RNAhybrid's -e value; for example, a line "-20" yields "-e
            // -20".
            int energy = Integer.parseInt(c_energy);

            /* Run input.pl on single_line */
            Process pr_input;
            String line_input;
            // Only stdout is read, to end of stream, which holds RNAhybrid back until input.pl has
            // closed its output.
            pr_input = Runtime.getRuntime().exec("perl input.pl single_line");
            BufferedReader stdInput_input = new BufferedReader(new InputStreamReader(pr_input.getInputStream()));

            while ((line_input = stdInput_input.readLine()) != null) {

            }
            stdInput_input.close();
            br_ts.close();
            //start timer
            long t_1 = System.currentTimeMillis();

            Writer output = null;
            File file = new File("file_" + workerNumber);
            // FileWriter truncates file_n, so output left by a previous run is replaced, not
            // appended.
            output = new BufferedWriter(new FileWriter(file));

            Process pr_rnahybrid;
            String line_rnahybrid;
            // exec splits the command on whitespace, so the file names must not contain spaces.
            // Worker n queries miRNA_n, and every stdout line is both saved to file_n and echoed.
            pr_rnahybrid = Runtime.getRuntime().exec("RNAhybrid -e " + energy + " -m 17000 -s 3utr_human -t single_line " + "-q miRNA_" + workerNumber);
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(pr_rnahybrid.getInputStream()));
            BufferedReader StdError = new BufferedReader(new InputStreamReader(pr_rnahybrid.getErrorStream()));
            // RNAhybrid's stderr is drained and dropped on its own thread, so a full pipe never
            // blocks it.
            Thread errDrain = new Thread(() -> StdError.lines().forEach(errLine -> { }));
            errDrain.start();
            while ((line_rnahybrid = stdInput.readLine()) != null) {
                output.write(line_rnahybrid + "\n");
                System.out.println(line_rnahybrid);
            }
            // Joining the drain thread first means stderr reaches end of stream before it is
            // closed.
            errDrain.join();
            stdInput.close();
		StdError.close();
            output.close();
            t_1 = System.currentTimeMillis() - t_1;
            double time_rnahybrid = (double) t_1 / 1000;
            Writer output_final = null;
            File filefinal = new File("final/idset_" + workerNumber);
            output_final = new BufferedWriter(new FileWriter(filefinal));

            Process pr_final;
            String line_final;
            // For final.pl it is the error stream that is captured into final/idset_n; its
            // standard output is never read.
            pr_final = Runtime.getRuntime().exec("perl final.pl " + workerNumber);
            BufferedReader stdInput_final = new BufferedReader(new InputStreamReader(pr_final.getInputStream()));
            BufferedReader StdError_final = new BufferedReader(new InputStreamReader(pr_final.getErrorStream()));

            while ((line_final = StdError_final.readLine()) != null) {
                output_final.write(line_final + "\n");

            }
            stdInput_final.close();
		StdError_final.close();
            output_final.close();


            Writer output_rem = null;
            // No separator precedes the number, so worker 3 writes final/idtest_set3.txt from
            // rem.pl's standard output.
            File filefinal_rem = new File("final/idtest_set" + workerNumber + ".txt");
            output_rem = new BufferedWriter(new FileWriter(filefinal_rem));

            Process pr_final_rem;
            String line_final_rem;
            pr_final_rem = Runtime.getRuntime().exec("perl rem.pl " + workerNumber);
            BufferedReader stdInput_final_rem = new BufferedReader(new InputStreamReader(pr_final_rem.getInputStream()));
            BufferedReader StdError_final_rem = new BufferedReader(new InputStreamReader(pr_final_rem.getErrorStream()));

            while ((line_final_rem = stdInput_final_rem.readLine()) != null) {
                output_rem.write(line_final_rem + "\n");

            }
            stdInput_final_rem.close();
		StdError_final_rem.close();
            output_rem.close();

            long timer = System.currentTimeMillis();
            Writer output_second = null;
            File filefinalstretch = new File("final/stretcher" + workerNumber);
            output_second = new BufferedWriter(new FileWriter(filefinalstretch));

            Process pr_final_stretch;
            String line_final_stretch;

            // run2.pl is handled like final.pl: stderr goes to final/stretchern and the console,
            // and stdout is not read.
            pr_final_stretch = Runtime.getRuntime().exec("perl run2.pl " + workerNumber);
            BufferedReader stdInput_final2 = new BufferedReader(new InputStreamReader(pr_final_stretch.getInputStream()));
            BufferedReader StdError_final2 = new BufferedReader(new InputStreamReader(pr_final_stretch.getErrorStream()));

            while ((line_final_stretch = StdError_final2.readLine()) != null) {
                output_second.write(line_final_stretch + "\n");
                System.out.println(line_final_stretch);
            }
		StdError_final2.close();
            stdInput_final2.close();
            output_second.close();
            timer = System.currentTimeMillis() - timer;
            double time_for_stretcher = (double) timer / 1000;

            Writer list = null;
            File list1 = new File("list" + workerNumber);
            list = new BufferedWriter(new FileWriter(list1));

            Process pr_list;
            String line_list;
            // ls prints one name per line when its output is a pipe, so list n holds one entry of
            // final/out_n per line.
            pr_list = Runtime.getRuntime().exec("ls " + "final/out_" + workerNumber);
            BufferedReader stdInput_list = new BufferedReader(new InputStreamReader(pr_list.getInputStream()));
            BufferedReader StdError_list = new BufferedReader(new InputStreamReader(pr_list.getErrorStream()));

            while ((line_list = stdInput_list.readLine()) != null) {
                list.write(line_list + "\n");
            }
            stdInput_list.close();
		StdError_list.close();
            list.close();

            Writer list_start = null;
            File list_all = new File("list_" + workerNumber);
            list_start = new BufferedWriter(new FileWriter(list_all));

            FileInputStream f_list_start = new FileInputStream("list" + workerNumber);// open the list file written above and prefix each entry with its directory.

            DataInputStream in_list_start = new DataInputStream(f_list_start);
            BufferedReader br_list_start = new BufferedReader(new InputStreamReader(in_list_start));

            String line_list_start;
            while ((line_list_start = br_list_start.readLine()) != null) {
                // Each bare name is prefixed with its directory. With worker 2, entry "a.txt"
                // becomes "final/out_2/a.txt" in list_2, which differs from list2 by the
                // underscore.
                list_start.write("final/out_" + workerNumber + "/" + line_list_start + "\n");

            }
            br_list_start.close();
            list_start.close();
            Writer output_target = null;
            File filetarget = new File("finalstep/querymirna_" + workerNumber);
            output_target = new BufferedWriter(new FileWriter(filetarget));

            Process pr_target;
            String line_target;
            // remain.pl receives the path list; its stdout becomes finalstep/querymirna_n, the
            // second input of patterner2.py below.
            pr_target = Runtime.getRuntime().exec("perl remain.pl " + "list_" + workerNumber);
            BufferedReader stdInput_ta = new BufferedReader(new InputStreamReader(pr_target.getInputStream()));
            BufferedReader StdError_ta = new BufferedReader(new InputStreamReader(pr_target.getErrorStream()));

            while ((line_target = stdInput_ta.readLine()) != null) {
                output_target.write(line_target + "\n");

            }
            stdInput_ta.close();
		StdError_ta.close();
            output_target.close();

            long patterner = System.currentTimeMillis();
            Writer patterner_out = null;
            File pattern_listall = new File("finalstep/single_pattern" + workerNumber);
            patterner_out = new BufferedWriter(new FileWriter(pattern_listall));

            Process call_patterner;
            String line_pattern;
            // For worker 1 the command is "python patterner2.py finalstep/targetrna1
            // finalstep/querymirna_1". Its stdout becomes single_pattern1, which callagr.pl reads
            // next.
            call_patterner = Runtime.getRuntime().exec("python patterner2.py " + "finalstep/targetrna" + workerNumber + " " + "finalstep/querymirna_" + workerNumber);
            BufferedReader stdInput_pattern = new BufferedReader(new InputStreamReader(call_patterner.getInputStream()));
            BufferedReader StdError_patterner = new BufferedReader(new InputStreamReader(call_patterner.getErrorStream()));
            while ((line_pattern = stdInput_pattern.readLine()) != null) {
                patterner_out.write(line_pattern + "\n");
            }
            stdInput_pattern.close();
		StdError_patterner.close();
            patterner_out.close();

            
            patterner = System.currentTimeMillis() - patterner;
            double time_for_patterner = (double) patterner / 1000;

            long callagr_timer = System.currentTimeMillis();
            Writer output_agr = null;
            File agr_out = new File("finalstep/result_ens_" + workerNumber);
            output_agr = new BufferedWriter(new FileWriter(agr_out));

            Process pr_agr;
            String line_agr;
            // The arguments are the pattern file, the index file and the number; for worker 1 that
            // is "finalstep/single_pattern1 finalstep/index_file1 1".
            pr_agr = Runtime.getRuntime().exec("perl callagr.pl " + "finalstep/single_pattern" + workerNumber + " " + "finalstep/index_file" + workerNumber + " " + workerNumber);

            BufferedReader stdInput_agr = new BufferedReader(new InputStreamReader(pr_agr.getInputStream()));
            BufferedReader stdError_agr = new BufferedReader(new InputStreamReader(pr_agr.getErrorStream()));

            // Stderr is read on its own thread while stdout is read here, so neither pipe fills
            // and blocks callagr.pl. Each error line is tagged with the worker number so that
            // output from parallel workers can be told apart.
            Thread errReader = new Thread(() -> stdError_agr.lines().forEach(errLine -> System.out.println(errLine + "\t" + workerNumber)));
            errReader.start();
            while ((line_agr = stdInput_agr.readLine()) != null) {
                output_agr.write(line_agr + "\n");
            }
            // The join waits until every tagged error line is printed before the streams are
            // closed.
            errReader.join();

            stdInput_agr.close();
		stdError_agr.close();
            output_agr.close();

            callagr_timer = System.currentTimeMillis() - callagr_timer;
            double time_sec_for_callagr = (double) callagr_timer / 1000;

        } catch (IOException | InterruptedException ex) {
            // The failure is logged at SEVERE, and files written by earlier steps stay on disk for
            // the merge step.
            Logger.getLogger(WorkerThread.class.getName()).log(Level.SEVERE, null, ex);

        }


    }
}
