/*
 * Runs a batch pipeline of external scripts around a pool of worker tasks. It takes one argument,
 * a worker count that must lie between 1 and the number of available processors. It then runs
 * split.pl with that count and starts one WorkerThread per index 0..n-1 on a fixed pool of the
 * same size. After the pool drains, it runs last.pl and finals.sh, prints the elapsed seconds and
 * finally runs del.pl. The stages share no Java state; they pass data only through files in the
 * working directory, named by worker index.
 */
package brinoro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class P_Taref {

    
    public static void main(String[] args) throws IOException {
       
       
        /*clearing the screen*/
        Process clear;
        String line;
        // Runs the external clear command and echoes whatever it prints, so the console is cleared
        // before any other output appears.
        clear = Runtime.getRuntime().exec("clear");
        BufferedReader stdInput_clear = new BufferedReader(new InputStreamReader(clear.getInputStream()));
        BufferedReader StdError_clear = new BufferedReader(new InputStreamReader(clear.getErrorStream()));
        while ((line = stdInput_clear.readLine()) != null) {
            System.out.println(line);
        }
		
		stdInput_clear.close();
		StdError_clear.close();
        // Check the number of arguments
        if (args.length != 1) {
            // Exactly one argument is accepted; any other count prints usage and returns before
            // any step other than clear has run.
            System.out.println("usage: java Thread_pool number_of_processor");
            System.out.println("example : javac Thread_pool 4");
            return;
        }

        // Both counts come from the same argument, so the number of tasks always equals the pool
        // size. For example, argument "4" gives workers 0..3 on 4 threads. A non-numeric argument
        // makes parseInt throw NumberFormatException, which ends main.
        int numOfWorkers = Integer.parseInt(args[0]);
        int noofjobs = Integer.parseInt(args[0]);

        Runtime rn = Runtime.getRuntime();
        // The processor count bounds the input: on an 8-core machine, values 1 to 8 pass, while 9
        // or 0 print an error and return.
        int coreM=rn.availableProcessors();

       //checking for if no of processors are correct
       if(noofjobs>coreM){
       System.out.println("\n\n\t\tError please enter the correct number of processors ");
       System.out.println("\t\tTotal number of processors on your system : "+coreM+"\n\n");
       return;
       }
       if(noofjobs<=0){
       System.out.println("\n\n\t\tError please enter the correct number of processors ");
       System.out.println("\t\tYou have entered "+noofjobs+", Total number of processors on your system : "+coreM+"\n\n");
       return;
       }
        //Call Split_file execution here
          try {

                    Process splt;
                    String line_split;
                    // Reading split.pl's error stream to its end blocks until the script closes
                    // it, so the workers start only after the split step. The lines read are
                    // discarded, and its standard output is never read.
                    splt = Runtime.getRuntime().exec("perl split.pl " + noofjobs);
                    BufferedReader StdError_split = new BufferedReader(new InputStreamReader(splt.getErrorStream()));
                    while ((line_split = StdError_split.readLine()) != null) {

                    }
                } catch (IOException ex) {
                    Logger.getLogger(P_Taref.class.getName()).log(Level.SEVERE, null, ex);
                }
                //End Split_Process
        // creating timer!!
        long t_start = System.currentTimeMillis();
        // create a WorkerThread array

        WorkerThread[] runnable = new WorkerThread[numOfWorkers];
       ExecutorService executor = Executors.newFixedThreadPool(noofjobs);

        //start the WorkerThread thread
        for (int i = 0; i < numOfWorkers; i++) {
            // Worker i receives index i, which it uses to name its own input and output files.
            runnable[i] = new WorkerThread(i);
            
            executor.execute(runnable[i]);
         }
        // Wait until all threads are finish
        executor.shutdown();
        try {
            // shutdown stops new submissions, and awaitTermination then blocks until every task
            // ends or noofjobs days pass. An interrupt is logged, and the merge step still runs.
            executor.awaitTermination(noofjobs, TimeUnit.DAYS);
        } catch (InterruptedException ex) {
            Logger.getLogger(P_Taref.class.getName()).log(Level.SEVERE, null, ex);
        }
        /*Finall Processing starts here..*/
       
        try {
            Process pr_l;
            Process pr_f;
            String line_finals;

            // last.pl receives the worker count, and its output is echoed. finals.sh starts only
            // after that output reaches end of stream.
            pr_l = Runtime.getRuntime().exec("perl last.pl " + numOfWorkers);
            BufferedReader stdInput_l = new BufferedReader(new InputStreamReader(pr_l.getInputStream()));
            BufferedReader StdError_l = new BufferedReader(new InputStreamReader(pr_l.getErrorStream()));
            while ((line = stdInput_l.readLine()) != null) {
                System.out.println(line);
            }
            stdInput_l.close();
		StdError_l.close();
            // finals.sh output is read and discarded. An IOException in either merge step skips
            // the rest of this block, but timing and deletion still follow.
            pr_f = Runtime.getRuntime().exec("./finals.sh");

            BufferedReader stdInput_finals = new BufferedReader(new InputStreamReader(pr_f.getInputStream()));
            BufferedReader StdError_finals = new BufferedReader(new InputStreamReader(pr_f.getErrorStream()));
            while ((line_finals = stdInput_finals.readLine()) != null) {
                
            }
            stdInput_finals.close();
		StdError_finals.close();

        } catch (IOException ex) {
            Logger.getLogger(P_Taref.class.getName()).log(Level.SEVERE, null, ex);
        }
        /*Finall processing Ends here*/
        t_start = System.currentTimeMillis() - t_start;
        // The timer started after split.pl, so it covers the workers and the merge steps only. For
        // example, 12345 ms prints as 12.345 seconds.
        double time_in_sec = (double) t_start / 1000;
        System.out.println("Total time traken by P-TAREF is :\t" + time_in_sec + " Seconds" );
         System.out.println("\n\n");
         /*Finall Delete command started */
           try{
                 Process pr_del;
                   String line_del;
                   // del.pl runs after the time is printed, so it is not counted. Any exception
                   // here is printed to the console rather than logged.
                   pr_del = Runtime.getRuntime().exec("perl del.pl " + noofjobs);
            BufferedReader del_ip = new BufferedReader(new InputStreamReader(pr_del.getInputStream()));
            BufferedReader del_error = new BufferedReader(new InputStreamReader(pr_del.getErrorStream()));
            while ((line_del = del_ip.readLine()) != null) {
            }
            del_ip.close();
		del_error.close();

           }catch(Exception d)
           {

               System.out.println("error is "+d);

           }
          /*Ending delete command*/
       


    }

}
