/*
 * Partitions a set of periodic tasks onto processors by first-fit bin packing, with several
 * variants that differ in task order, processor order and processor type. Each pack method first
 * creates as many processors as the rounded-up sum of normal utilizations (C over period). It then
 * walks the tasks in a comparator-defined order and offers each to processors in a
 * comparator-defined order through addIfSchedulable. It adds a fresh processor when none accepts.
 * Sorted task and processor views are cached in TreeSets and TreeMaps that addTask and
 * addProcessor set to null, so the next query rebuilds them from current contents. main generates
 * one task set per criticality permutation, clones it into seven packers, runs one variant on
 * each, and writes processor counts and resilience scores to CSV files.
 */
package edu.cmu.sei.ZeroSlackBinPacker;

import java.io.FileWriter;
import java.util.Iterator;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A Packer holds one task set and is meant for one pack call: pack methods only append to bins and
 * never remove processors, so a second pack call would start from the bins left by the first and
 * add its own starting processors on top.
 */
public class Packer {

    /**
     * Processors created so far; the pack methods that cast bins to DualModeProcessor,
     * EDFProcessor or EDFNormalProcessor require every entry to be of that type.
     */
    Vector<Processor> bins = new Vector<Processor>();
    /**
     * Tasks to pack; setTaskset replaces this reference without clearing any cache, so it must be
     * called before any ordered view is requested.
     */
    Vector<PTask> taskset = new Vector<PTask>();

    /**
     * Per-task cache of sorted processor sets keyed through TaskComparator; shared by
     * getCzOrderedBinListForTask and getOrderedBinListForTask, so whichever builds a task's entry
     * first fixes the order both return until addTask or addProcessor resets the map to null.
     */
    TreeMap<PTask, TreeSet<Processor>> binsPerTask;
    /**
     * Cached BlockingInflatedComparator task order; null means getOrderedTasks rebuilds it on its
     * next call.
     */
    TreeSet<PTask> inflatedTaskSet  = null;


    /**
     * Per-task processor cache for the plain variants, shared by getPlainOrderedBinListForTask and
     * getNormalPlainOrderedBinListForTask even though they sort with different comparators.
     */
    TreeMap<PTask, TreeSet<Processor>> plainBinsPerTask;
    /**
     * Cached OverloadedTaskComparator order, shared by getPlainOrderedTasks,
     * getNormalPlainOrderedTasks and, through the first, getMinProcs.
     */
    TreeSet<PTask> plainInflatedTaskSet  = null;


    public Vector<Processor> getProcessors(){
        return bins;
    }

    public Vector<PTask> getTaskSet() {
        return taskset;
    }

    public void setTaskset(Vector<PTask> taskset){
        this.taskset = taskset;
    }

    public void addTask( PTask task){
        // Setting these caches to null makes the matching getters rebuild them with the new task
        // included.
        taskset.add(task);
        inflatedTaskSet = null;
        binsPerTask = null;
        plainInflatedTaskSet = null;
        plainBinsPerTask = null;
    }

    public void addProcessor( Processor p){
        // The cached per-task processor sets were filled from the old bins list; clearing them
        // lets a pack loop see a processor added after a failed pass, which is what allows its
        // retry loop to end.
        bins.add(p);
        binsPerTask = null;
        plainBinsPerTask = null;
    }

    /**
     * Task order for czPack, built once from taskset on the first getCzOrderedTasks call.
     */
    TreeSet<PTask> czTasks = null;


    public Iterator<PTask> getCzOrderedTasks()
    {
        //return tasks sorted by criticality and size;
        if (czTasks == null){

            // A TreeSet keeps only one of any elements its comparator ranks equal, so the
            // comparator must tell every pair of distinct tasks apart or the dropped tasks are
            // never packed; the same holds for every TreeSet built below.
            czTasks = new TreeSet<PTask>(new CriticalitySizeComparator());
            czTasks.addAll(taskset);
        }

        return czTasks.iterator();
    }

    /**
     * Task order used by both swzsPack and sswzsPack, filled once on the first
     * getCritCoOrderedTasks call.
     */
    TreeSet<PTask> cCoTaskset = null;


    public Iterator<PTask> getCritCoOrderedTasks()
    {
        //return tasks sorted by criticality and overload.
        if (cCoTaskset == null){

            cCoTaskset = new TreeSet<PTask>(new CriticalityOverloadComparator());
            cCoTaskset.addAll(taskset);
        }

        return cCoTaskset.iterator();
    }


    public Iterator<PTask> getOrderedTasks()
    {
        //return blocking tasks.
        if (inflatedTaskSet == null){

            // The comparator receives the whole task set at construction as well as the two tasks
            // it compares.
            inflatedTaskSet = new TreeSet<PTask>(new BlockingInflatedComparator(taskset));
            inflatedTaskSet.addAll(taskset);
        }

        return inflatedTaskSet.iterator();
    }

    public Iterator<PTask> getPlainOrderedTasks()
    {
        if (plainInflatedTaskSet == null){

            plainInflatedTaskSet = new TreeSet<PTask>(new OverloadedTaskComparator());
            plainInflatedTaskSet.addAll(taskset);
        }

        return plainInflatedTaskSet.iterator();
    }

    /**
     * Returns the same cached set as getPlainOrderedTasks, with the same comparator; whichever of
     * the two runs first builds it.
     */
    public Iterator<PTask> getNormalPlainOrderedTasks()
    {
        if (plainInflatedTaskSet == null){

            plainInflatedTaskSet = new TreeSet<PTask>(new OverloadedTaskComparator());
            plainInflatedTaskSet.addAll(taskset);
        }

        return plainInflatedTaskSet.iterator();
    }


    /**
     * Unlike the ForTask variants, the four bin-list methods build a new sorted set on every call,
     * so in the two-pass packers each task sees bins sorted by their state after the previous task
     * was placed.
     */
    public Iterator<Processor> getCrtiCoIncOrderedBinList()
    {
        TreeSet<Processor> binlist = new TreeSet<Processor>(new IncreasingCriticalityOverloadFullnessComparator());
        binlist.addAll(bins);

        return binlist.iterator();
    }


    public Iterator<Processor> getCrtiCoOrderedBinList()
    {
        TreeSet<Processor> binlist = new TreeSet<Processor>(new CriticalityOverloadFullnessComparator());
        binlist.addAll(bins);

        return binlist.iterator();
    }

     public Iterator<Processor> getCrtiCOrderedBinList()
    {
        TreeSet<Processor> binlist = new TreeSet<Processor>(new CriticalitySizeFullnessComparator());
        binlist.addAll(bins);

        return binlist.iterator();
    }

     

      public Iterator<Processor> getCrtiCIncOrderedBinList()
    {
        TreeSet<Processor> binlist = new TreeSet<Processor>(new IncreasingCriticalitySizeFullnessComparator());
        binlist.addAll(bins);

        return binlist.iterator();
    }



     /**
      * The TreeSet sorts processors once when it is filled, so later changes in their fullness do
      * not reorder a cached entry; only clearing the cache through addProcessor or addTask forces
      * a re-sort.
      */
     public Iterator<Processor> getCzOrderedBinListForTask(PTask task)
    {
        TreeSet<Processor> binlist = null;

        // Created lazily because addTask and addProcessor set it to null.
        if (binsPerTask == null)
            binsPerTask = new TreeMap<PTask, TreeSet<Processor>>(new TaskComparator());

        binlist = binsPerTask.get(task);

        if (binlist == null){
            binlist = new TreeSet<Processor>(new CriticalitySizeFullnessComparator());
            binlist.addAll(bins);
            binsPerTask.put(task, binlist);
        }        

        return binlist.iterator();
    }


      public Iterator<Processor> getOrderedBinListForTask(PTask task)
    {
        TreeSet<Processor> binlist = null;

        if (binsPerTask == null)
            binsPerTask = new TreeMap<PTask, TreeSet<Processor>>(new TaskComparator());

        binlist = binsPerTask.get(task);

        if (binlist == null){
            // The comparator is built for this particular task, which is why the cache is keyed by
            // task rather than shared across tasks.
            binlist = new TreeSet<Processor>(new BlockingInflatedFullnessComparator(task));
            binlist.addAll(bins);
            binsPerTask.put(task, binlist);
        }

        return binlist.iterator();
    }

    public Iterator<Processor> getPlainOrderedBinListForTask(PTask task)
    {
        TreeSet<Processor> binlist = null;

        if (plainBinsPerTask == null)
            plainBinsPerTask = new TreeMap<PTask, TreeSet<Processor>>(new TaskComparator());

        binlist = plainBinsPerTask.get(task);

        if (binlist == null){
            binlist = new TreeSet<Processor>(new FullnessProcessorComparator());
            binlist.addAll(bins);
            plainBinsPerTask.put(task, binlist);
        }

        return binlist.iterator();
    }

    /**
     * Shares plainBinsPerTask with getPlainOrderedBinListForTask but sorts with
     * NormalFullnessProcessorComparator; an entry made by either method is returned by the other
     * for that task.
     */
    public Iterator<Processor> getNormalPlainOrderedBinListForTask(PTask task)
    {
        TreeSet<Processor> binlist = null;

        if (plainBinsPerTask == null)
            plainBinsPerTask = new TreeMap<PTask, TreeSet<Processor>>(new TaskComparator());

        binlist = plainBinsPerTask.get(task);

        if (binlist == null){
            binlist = new TreeSet<Processor>(new NormalFullnessProcessorComparator());
            binlist.addAll(bins);
            plainBinsPerTask.put(task, binlist);
        }

        return binlist.iterator();
    }



    /**
     * First-fit packing on plain Processor bins, with tasks in CriticalitySizeComparator order and
     * each task's bins in CriticalitySizeFullnessComparator order, printing each placement.
     */
    public void czPack()
    {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getCzOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            // Sums normal utilization; for example 30 tasks of utilization 0.05 each (C 50 over
            // period 1000) sum to 1.5.
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //initialize the minimum number of processors
        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        // The rounded-up total is the starting processor count, so 1.5 gives 2 processors created
        // without any schedulability test; an empty task set sums to 0 and creates none.
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new Processor("", getTaskSet()));

         // A fresh iterator is needed because the summing loop consumed the first one.
         iter = getCzOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();
            boolean deployed = false;

            // The bin list is requested again on each pass, so after addProcessor clears
            // binsPerTask the list is rebuilt and includes the new processor. The loop ends only
            // when some processor accepts the task, so every task must fit on an empty processor
            // or processors are added without end.
            do{
                Iterator<Processor> piter = getCzOrderedBinListForTask(t);
                while(piter.hasNext()){
                    Processor p = piter.next();
                    // A true result is taken as the task being deployed on p, and the scan stops
                    // at the first processor in the order that accepts it.
                    deployed = p.addIfSchedulable(t);
                    if (deployed){
                        System.out.println("zsPack:Deployed: t(" + t.getPeriod() + ") to P(" + p.getUniqueID()+"): NormalFullness(" +
                            p.normalFullnessLevel+")");
                        break;
                    }
                }

                if (!deployed)
                    addProcessor(new Processor("", getTaskSet()));

            }while(!deployed);
        }
    }

    /**
     * Same two phases as czPack, but tasks follow BlockingInflatedComparator and each task's bins
     * follow a BlockingInflatedFullnessComparator built for that task; nothing is printed.
     */
    public void zsPack()
    {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new Processor("", getTaskSet()));

         iter = getOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();
            boolean deployed = false;

            do{
                Iterator<Processor> piter = getOrderedBinListForTask(t);
                while(piter.hasNext()){
                    Processor p = piter.next();
                    deployed = p.addIfSchedulable(t);
                    if (deployed)
                        break;
                }

                if (!deployed)
                    addProcessor(new Processor("", getTaskSet()));

            }while(!deployed);
        }
    }

    /**
     * Two-pass packing on DualModeProcessor bins. The first pass uses only the initial processors
     * without compression. The second places the leftovers with compression enabled, adding
     * processors as needed. Finally every bin is switched to compression.
     */
    public void sswzsPack()
    {
        //set up tha minimum number of processors.

        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getCritCoOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //initialize minimum number of processors
        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        // Every bin here is a DualModeProcessor; the casts below throw ClassCastException if bins
        // already held another Processor type.
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new DualModeProcessor("", getTaskSet()));

         //declare intermediate storage

        TreeSet<PTask> rest = new TreeSet<PTask>(new DecreasingCriticalityOverloadComparator());

         //go through all tasks (from highest criticality down) and put into the first fit processor

         iter = getCritCoOrderedTasks();
         // The first pass never adds processors: a task that no current bin accepts is set aside
         // in rest.
         while (iter.hasNext()){

            PTask t = iter.next();
            boolean deployed = false;            

            // Rebuilt for each task, so bins are ranked by
            // IncreasingCriticalityOverloadFullnessComparator on their contents after the previous
            // placement.
            Iterator<Processor> piter = getCrtiCoIncOrderedBinList();

            while(piter.hasNext()){
                DualModeProcessor p = (DualModeProcessor) piter.next();
                deployed = p.addIfSchedulable(t);
                if (deployed){                    
                    break;
                }
            }

            // rest is ordered by DecreasingCriticalityOverloadComparator, so the second pass takes
            // leftovers in that order rather than in the first pass's order.
            if (!deployed)
                rest.add(t);
         }
         //now go through and add all the remaining rest to the same set of processors
         //this time using the criticality size + fullness to choose first fit
         Iterator<PTask> iter2 = rest.iterator();
         // Leftovers go through the same retry loop as czPack, with bins re-sorted by
         // IncreasingCriticalitySizeFullnessComparator on each pass.
         while (iter2.hasNext()){
            PTask t = iter2.next();
            boolean deployed = false;

            do{
                Iterator<Processor> piter = getCrtiCIncOrderedBinList();
                while(piter.hasNext()){
                    DualModeProcessor p = (DualModeProcessor) piter.next();
                    // Compression is switched on for each bin before it is tested, so every bin
                    // the scan passes stays in compression mode even when the task lands
                    // elsewhere, and tasks placed in the first pass then share a compressed bin.
                    p.setCompression(true);
                    deployed = p.addIfSchedulable(t);
                    if (deployed){
                        break;
                    }
                }
                //add another proc.
                if (!deployed){
                    // The new bin gets compression before it is added, so its first test on the
                    // next pass already runs in that mode; addProcessor makes the next pass's bin
                    // list include it.
                    DualModeProcessor dmp = new DualModeProcessor("", getTaskSet());
                    dmp.setCompression(true);
                    addProcessor(dmp);
                }
            }
            while(!deployed);
         }

        //and turn on compression for all processors
        for (Processor p: getProcessors())
        {
            // Every bin, including those the second pass never reached, is switched to compression
            // and isSchedulable is run once; its boolean result is not kept.
            DualModeProcessor dp = (DualModeProcessor) p;
            dp.setCompression(true);
            dp.isSchedulable();
        }

    }


    /**
     * Same two passes as sswzsPack with different orders. Leftovers are kept by
     * CriticalityOverloadComparator. The first pass ranks bins with
     * CriticalityOverloadFullnessComparator and the second with CriticalitySizeFullnessComparator.
     */
    public void swzsPack()
    {

        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getCritCoOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new DualModeProcessor("", getTaskSet()));

         TreeSet<PTask> rest = new TreeSet<PTask>(new CriticalityOverloadComparator());

         iter = getCritCoOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();
            boolean deployed = false;

            Iterator<Processor> piter = getCrtiCoOrderedBinList();
            while(piter.hasNext()){
                DualModeProcessor p = (DualModeProcessor) piter.next();
                deployed = p.addIfSchedulable(t);
                if (deployed)
                    break;
            }

            if (!deployed)
                rest.add(t);
         }
         //now go through and add all the remaining rest to the same set of processors
         //this time using the criticality + fullness to choose first fit
         Iterator<PTask> iter2 = rest.iterator();
         while (iter2.hasNext()){            
            PTask t = iter2.next();
            boolean deployed = false;

            do{
                Iterator<Processor> piter = getCrtiCOrderedBinList();
                while(piter.hasNext()){
                    DualModeProcessor p = (DualModeProcessor) piter.next();
                    p.setCompression(true);
                    deployed = p.addIfSchedulable(t);
                    if (deployed)
                        break;
                }
                //add another proc.
                if (!deployed){
                    DualModeProcessor dmp = new DualModeProcessor("", getTaskSet());
                    dmp.setCompression(true);
                    addProcessor(dmp);
                }
            }
            while(!deployed);
         }

        //and turn on compression for all processors
        for (Processor p: getProcessors())
        {
            DualModeProcessor dp = (DualModeProcessor) p;
            dp.setCompression(true);
            dp.isSchedulable();
        }


    }




     /**
      * First-fit packing on plain Processor bins, with tasks in OverloadedTaskComparator order and
      * bins in FullnessProcessorComparator order cached per task, printing each placement.
      */
     public void plainPack()
     {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getPlainOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //initialize the minimum number of processors
        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new Processor("", getTaskSet()));

         iter = getPlainOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();

            boolean deployed = false;

            do{
                Iterator<Processor> piter = getPlainOrderedBinListForTask(t);
                while(piter.hasNext()){
                    Processor p = piter.next();
                    deployed = p.addIfSchedulable(t);
                    if (deployed){
                        System.out.println("plainPack:Deployed: t(" + t.getPeriod() + ") to P(" + p.getUniqueID()+"): NormalFullness(" +
                            p.normalFullnessLevel+")");
                        break;
                    }
                }

                if (!deployed)
                    addProcessor(new Processor("", getTaskSet()));

            }while(!deployed);
        }
     }

    /**
     * Returns the same rounded-up normal utilization the pack methods start from without creating
     * processors, e.g. a total of 1.5 gives 2. As a side effect it fills plainInflatedTaskSet.
     */
    public long getMinProcs()
    {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getPlainOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //the minimum number of processors
        return (long) Math.ceil(minimumUtilization);
    }
     
    /**
     * Same flow as plainPack on EDFProcessor bins, without printing; the cast requires every bin
     * to be an EDFProcessor.
     */
    public void edfPlainPack()
    {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getPlainOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //initialize the minimum number of processors
        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new EDFProcessor("", getTaskSet()));

         iter = getPlainOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();

            boolean deployed = false;

            do{
                Iterator<Processor> piter = getPlainOrderedBinListForTask(t);
                while(piter.hasNext()){
                    EDFProcessor p = (EDFProcessor) piter.next();
                    deployed = p.addIfSchedulable(t);
                    if (deployed)
                        break;
                }

                if (!deployed)
                    addProcessor(new EDFProcessor("", getTaskSet()));

            }while(!deployed);
        }
     }

    
     /**
      * Same flow on EDFNormalProcessor bins. Bins follow NormalFullnessProcessorComparator, and
      * tasks follow the cached OverloadedTaskComparator order.
      */
     public void edfNormalPlainPack()
     {
        double minimumUtilization = 0.0;
        Iterator<PTask> iter = getNormalPlainOrderedTasks();

        while (iter.hasNext()){
            PTask t = iter.next();
            minimumUtilization += (double) t.getNormalC()/(double)t.getPeriod();
        }

        //initialize the minimum number of processors
        long minNumProcs  = (long) Math.ceil(minimumUtilization);
        for (long i = 0; i < minNumProcs; i++)
            addProcessor(new EDFNormalProcessor("", getTaskSet()));

         iter = getNormalPlainOrderedTasks();
         while (iter.hasNext()){
            PTask t = iter.next();

            boolean deployed = false;

            do{
                Iterator<Processor> piter = getNormalPlainOrderedBinListForTask(t);
                while(piter.hasNext()){
                    EDFNormalProcessor p = (EDFNormalProcessor) piter.next();
                    deployed = p.addIfSchedulable(t);
                    if (deployed)
                        break;
                }

                if (!deployed)
                    addProcessor(new EDFNormalProcessor("", getTaskSet()));

            }while(!deployed);
        }
     }


    /**
     * test routines for data structures
     *
     */

    public static void testDataStructures()
    {
        // Builds three tasks and three processors, each processor preloaded with one task. It then
        // prints the task order, and for each task the processor order with each processor's
        // fullness for that task.
        Packer p = new Packer();
        
        PTask t0 = new PTask("t0", 100, 50, 10, 2, 0);
        PTask t1 = new PTask("t1", 200, 100, 20, 1, 1);
        PTask t2 = new PTask("t2", 400, 200, 40, 0, 2);

        p.addTask(t0);
        p.addTask(t1);
        p.addTask(t2);
        
        Processor p0 = new Processor("po", p.getTaskSet());
        Processor p1 = new Processor("p1", p.getTaskSet());
        Processor p2 = new Processor("p2", p.getTaskSet());

        // These are new PTask objects with the same values as t0..t2, not the objects in the
        // packer's task set, and Processor.addTask places them without the schedulability test.
        p0.addTask(new PTask("t0", 100, 50, 10, 2, 0));
        p1.addTask(new PTask("t1", 200, 100, 20, 1, 1));
        p2.addTask(new PTask("t2", 400, 200, 40, 0, 2));

        // Processors are added after the tasks, so the per-task caches are empty when the listing
        // below fills them.
        p.addProcessor(p0);
        p.addProcessor(p1);
        p.addProcessor(p2);

        Iterator<PTask> iter = p.getOrderedTasks();
        while (iter.hasNext()){
            PTask t = iter.next();
            // Prints each task's blocking-inflated utilization computed against the whole task
            // set, in getOrderedTasks order.
            System.out.println("task(" + t.name + "): C(" + t.getBlockingInflatedUtilization(p.getTaskSet()) + ")");
        }

        iter = p.getOrderedTasks();
        while(iter.hasNext()){
            PTask t = iter.next();
            System.out.println("Processor for Task(" + t.name + ")");
            
            
            Iterator<Processor> piter = p.getOrderedBinListForTask(t);
            while(piter.hasNext()){
                Processor taskProc = piter.next();
                System.out.println("\t Proc(" + taskProc.name + "): Fullness(" + taskProc.getBlockingInflatedFullnessForTask(t) +")" );
            }

            System.out.println(" ");

        }

    }


    public static void main(String[] args) {

        new Packer();
        PTask t0 = null;
        PTask t1 = null;
        PTask t2 = null;

        // Each row assigns criticalities to the three task types t0, t1 and t2; the six rows are
        // all permutations of 0, 1 and 2.
        int criticalityArrays[][] = { { 0, 1, 2 },
                                      { 0, 2, 1 },
                                      { 1, 0, 2 },
                                      { 1, 2, 0 },
                                      { 2, 0, 1 },
                                      { 2, 1, 0 }

        };

        // With one experiment, the averages computed below equal the single run's counts; that
        // division is integer division.
        int numExperiments = 1;

        // Rows follow the seven packers in the order of the packers array and CSV header, and
        // columns follow the criticality rows.
        int[][] avgNumProcs = new int[7][criticalityArrays.length];

        //set up the initial storage for number of processors to use.
        for (int i=0; i< 7; i++){
            for(int j=0; j<criticalityArrays.length; j++)
                avgNumProcs[i][j] = 0;
        }

        //set up the storage for data;
        java.io.FileWriter NormalizedWriter = null;
        java.io.FileWriter NotNormalizedWriter = null;
        double normalizedResilience;

        try
        {
            // If opening either file fails, the exception is printed and a writer may stay null.
            // Later writes then fail inside their own try blocks and are reported without stopping
            // the run.
            NormalizedWriter = new java.io.FileWriter("c:/temp/NormalizedResults.csv");
            NotNormalizedWriter = new java.io.FileWriter("c:/temp/NotNormalizedResults.csv");


            // Column order here matches the packers array built for each permutation.
            NormalizedWriter.write("criticality vector, cobpzsrmp,scobpzsrmp,czbpzsrmp,zsbpzsrmp,bpzsrmp,bprmp,bp(normal)rm\n") ;
            NotNormalizedWriter.write("criticality vector, cobpzsrmp,scobpzsrmp,czbpzsrmp,zsbpzsrmp,bpzsrmp,bprmp,bp(normal)rm\n") ;
        }
        catch(Exception e) {e.printStackTrace();}

        for (int j=0; j< numExperiments; j++){

                for (int i=0; i< criticalityArrays.length; i++){

                    PTask[] taskTypes = new PTask[3];

                    System.out.println("{"+criticalityArrays[i][0]+","+criticalityArrays[i][1]+","+criticalityArrays[i][2]+"}");

                    //set up specific criticality levels
                    t0 = new PTask("t0", 1000, 100, 50, criticalityArrays[i][0], 0);
                    // With constructor order period, overloaded C, normal C, the three types have
                    // periods 1000, 2000 and 4000, normal C of 50, 100 and 200, and overloaded C
                    // of 100, 200 and 400. Each type therefore has normal utilization 0.05 and
                    // overloaded utilization 0.1.
                    t1 = new PTask("t1", 2000, 200, 100, criticalityArrays[i][1], 1);
                    t2 = new PTask("t2", 4000, 400, 200, criticalityArrays[i][2], 2);


                    taskTypes[0] = t0;
                    taskTypes[1] = t1;
                    taskTypes[2] = t2;

                    System.out.println("Criticality Vector={"+criticalityArrays[i][0]+","+criticalityArrays[i][1]+","+criticalityArrays[i][2]+"}" );

                    //these is the repeatable packing.
                    Packer czbpzsrmp = new Packer(); //czpack(zero slack rate monotonic)
                    // Thirty tasks from three types give 11 of t0, 10 of t1 and 9 of t2 as traced
                    // in generateTaskSet, for a total normal utilization of 1.5.
                    czbpzsrmp.generateTaskSet(taskTypes, 30); //at least one type of each
                    Packer zsbpzsrmp = new Packer(); //zspack(zero slack rate monotonic)
                    // Every other packer gets a fresh copy of the generated tasks, so all seven
                    // variants pack identical task values without sharing task objects.
                    zsbpzsrmp.setTaskset(czbpzsrmp.getTasksetClone());

                    Packer bpzsrmp = new Packer(); //plainpack(normal utilization w zero slack rate monotonic)
                    bpzsrmp.setTaskset(czbpzsrmp.getTasksetClone());
                    Packer bprmp = new Packer(); //edfPlainPack
                    bprmp.setTaskset(czbpzsrmp.getTasksetClone());

                    //Packers for (Co- and SCoBP+ZSRM)
                    Packer cobpzsrmp = new Packer(); // criticality overload binplacing
                    cobpzsrmp.setTaskset(czbpzsrmp.getTasksetClone());
                    Packer scobpzsrmp = new Packer(); //simultaneous criticality overload binplacing
                    scobpzsrmp.setTaskset(czbpzsrmp.getTasksetClone());

                    Packer bpnormalrmp = new Packer(); //edfNormalPlainPack
                    bpnormalrmp.setTaskset(czbpzsrmp.getTasksetClone());

                    //first deploy the similarly packed ones
                    czbpzsrmp.czPack();
                    zsbpzsrmp.zsPack();
                    bpzsrmp.plainPack();
                    bprmp.edfPlainPack();

                    //then deploy the differently packable ones
                    cobpzsrmp.swzsPack();
                    scobpzsrmp.sswzsPack();

                    //then packing only normal deadlines
                    bpnormalrmp.edfNormalPlainPack();


                    System.out.println("Number of bins");
                    System.out.println("SWZSBP+ZSRM:" + cobpzsrmp.getProcessors().size());
                    System.out.println("SSWZSBP+ZSRM:" + scobpzsrmp.getProcessors().size());
                    System.out.println("CZBP+ZSRM:" +czbpzsrmp.getProcessors().size());
                    System.out.println("ZSBP+ZSRM:" + zsbpzsrmp.getProcessors().size());
                    System.out.println("BP+ZSRM:" + bpzsrmp.getProcessors().size());
                    System.out.println("BP+RM:" + bprmp.getProcessors().size());
                    System.out.println("BP+(normal)RM:" + bpnormalrmp.getProcessors().size());

                    // bprmp's resilience over three criticality levels is the divisor for every
                    // packer's score in both CSV files.
                    normalizedResilience = bprmp.getCriticalityResilience(3);

                    System.out.println("\nResilience (normalization value):" + bprmp.getCriticalityResilience(3));

                    Packer[] packers = {cobpzsrmp, scobpzsrmp, czbpzsrmp, zsbpzsrmp, bpzsrmp, bprmp, bpnormalrmp};

                    try{
                        NotNormalizedWriter.write("{"+criticalityArrays[i][0]+":"+criticalityArrays[i][1] + ":"+criticalityArrays[i][2]+"},");
                    }
                    catch(Exception e){System.err.println(e.getMessage());}
                    // Each row is the permutation label followed by one resilience ratio per
                    // packer in header order.
                    writeoutNormalizedResilience(packers, NotNormalizedWriter, normalizedResilience);

                    try{
                        NormalizedWriter.write("{"+criticalityArrays[i][0]+":"+criticalityArrays[i][1] + ":"+criticalityArrays[i][2]+"},");
                    }
                    catch(Exception e){System.err.println(e.getMessage());}
                    // Weights 0 and 1 reduce the normalized score to minimum processors divided by
                    // processors used.
                    writeoutFullyNormalizedResilience(packers, NormalizedWriter, normalizedResilience, 0.0, 1.0);
                    printoutFullyNormalizedResilience(packers, normalizedResilience, 0.0, 1.0);
                                        
                    // Counts are accumulated per packer and permutation, then divided by
                    // numExperiments after all runs.
                    avgNumProcs[0][i] += cobpzsrmp.getProcessors().size();
                    avgNumProcs[1][i] +=  scobpzsrmp.getProcessors().size();
                    avgNumProcs[2][i] += czbpzsrmp.getProcessors().size();
                    avgNumProcs[3][i] += zsbpzsrmp.getProcessors().size();
                    avgNumProcs[4][i] +=  bpzsrmp.getProcessors().size();
                    avgNumProcs[5][i] +=  bprmp.getProcessors().size();
                    avgNumProcs[6][i] += bpnormalrmp.getProcessors().size(); 

                    System.out.println( " ");
                }
            }




        for (int i=0; i< 7; i++){
            for(int j=0; j<criticalityArrays.length; j++)
                avgNumProcs[i][j] /= numExperiments;
        }

        for (int i=0; i< criticalityArrays.length; i++){
            System.out.println("SWZSBP+ZSRM("+i+"):" + avgNumProcs[0][i]);
            System.out.println("SSWZSBP+ZSRM("+i+"):" + avgNumProcs[1][i]);
            System.out.println("CSBP+ZSRM("+i+"):" + avgNumProcs[2][i]);
            System.out.println("ZSBP+ZSRM("+i+"):" + avgNumProcs[3][i]);
            System.out.println("BP+ZSRM("+i+"):" + avgNumProcs[4][i]);
            System.out.println("BP+RM("+i+"):" + avgNumProcs[5][i]);
            System.out.println("BP+(normal)RM("+i+"):" + avgNumProcs[6][i]);
        }



        try
        {
            // The null checks cover the case where opening a file failed above.
            if (NotNormalizedWriter != null) NotNormalizedWriter.close();
            if (NormalizedWriter != null) NormalizedWriter.close();
        }
        catch(Exception e){e.printStackTrace();}
    }

    /**
     * Numbers tasks 0, 1, 2 and so on in RMOrderComparator order and stores the number in
     * RmPriority. A task that the comparator ranks equal to another is left out of the set and
     * keeps its old value.
     */
    public void reassignRMPriorities(){
        TreeSet<PTask> reordered = new TreeSet<PTask>(new RMOrderComparator());
        reordered.addAll(taskset);

        int i = 0;
        for (PTask t: reordered)
            t.RmPriority = i++;
    }

    /**
     * For each task type it splits the normal and overloaded budgets into one or two tasks that
     * keep the type's period, criticality and priority. Every created task goes through addTask.
     */
    public void generateRandomTaskSet(PTask[] taskTypes, int numTasks){

        //make sure that the number of tasks for each range is about the number specified
        Random rand = new Random();
        PTask t = null;


        for (int j = 0; j<numTasks; j++){
            for (int typeIndex=0; typeIndex< taskTypes.length; typeIndex++){
                // nextInt can be negative, so this value lies in -2..2. The loop below runs only
                // when it is 2, splitting off one task; otherwise the whole budget becomes a
                // single task.
                int numPartitions = rand.nextInt()%3;

                // j also advances once per type, so with three types each outer pass adds 4. For
                // numTasks 30 the passes start at j = 0, 4, …, 28, giving eight passes and 24 type
                // instances.
                j++;

                //local remaining C and Co
                double restC = taskTypes[typeIndex].getNormalC();
                double restCo = taskTypes[typeIndex].getOverloadedC();
                double C = 0;
                double Co = 0;
                double proportion = 0.0;

                //for each task type partition according to some number pseudo-randomly.
                int i = 0;
                for(i=0; i< numPartitions-1 && restC > 0; i++){
                    C = 0.;
                    Co = 0.;
                    proportion = rand.nextDouble();
                    // Both budgets are cut by the same proportion and rounded up; restC 50, restCo
                    // 100 and proportion 0.3 give C 15 and Co 30, leaving 35 and 70 for the final
                    // task.
                    C = Math.ceil(proportion*restC);
                    Co = Math.ceil(proportion*restCo);
                    // A proportion of exactly zero would produce an empty task, so the whole
                    // remaining budget is taken instead.
                    if (C == 0){
                        C = restC;
                        Co = restCo;
                    }
                    restC -= C;
                    restCo -= Co;

                    // Priorities are copied from the type and not renumbered afterwards, and the
                    // name uses only the partition index, so names repeat across types and passes.
                    t = new PTask("t"+Integer.toString(i), taskTypes[typeIndex].getPeriod(),  (long)Co, (long)C, taskTypes[typeIndex].criticality, taskTypes[typeIndex].RmPriority);
                    addTask(t);
                }

                // Whatever budget remains after the split becomes the last task for this type
                // instance.
                if (restC > 0){
                    t = new PTask("t"+Integer.toString(i), taskTypes[typeIndex].getPeriod(), (long)restCo, (long)restC, taskTypes[typeIndex].criticality, taskTypes[typeIndex].RmPriority);
                    addTask(t);
                }




            }
        }
    }

     public void generateTaskSet(PTask[] taskTypes, int numTasks){

        //make sure that the number of tasks for each range is about the number specified
        PTask t = null;

        int t_i  = 0;
        for(int i = 0; i < numTasks; i++){

            t = new PTask("t"+Integer.toString(i), taskTypes[t_i].getPeriod(), taskTypes[t_i].getOverloadedC(), taskTypes[t_i].getNormalC(), taskTypes[t_i].criticality, taskTypes[t_i].RmPriority);
            addTask(t);            

            // The type index moves on after each task i = k*(numTasks/types) with k at least 1;
            // for 30 tasks and 3 types it moves after i = 10 and i = 20, giving 11, 10 and 9
            // tasks. numTasks must be at least taskTypes.length because that quotient is used as a
            // modulus.
            if ((i != 0) && (i % (numTasks/taskTypes.length)) == 0)
                t_i++;
        }

        // Ranks are renumbered over the whole generated set, replacing the type priorities copied
        // above.
        reassignRMPriorities();


    }



    /**
     * Builds new PTask objects from each task's name, period, both C values, criticality and
     * priority. Packing the copies leaves the source packer's task objects untouched.
     */
    public Vector<PTask> getTasksetClone()
    {
        Vector<PTask> v = new Vector<PTask>();

        for (PTask t: taskset){
            PTask clone = new PTask(t.name, t.getPeriod(), t.getOverloadedC(), t.getNormalC(), t.criticality, t.RmPriority);
            v.add(clone);
        }

        return v;
    }

    public double  getCriticalityResilience(int numCriticalityLevels)
    {
        double resilience = 0.0;
        long numBins = getProcessors().size();

        // For three levels ov starts at (1<<2)-1 = 3 and halves to 1 and then 0, so each processor
        // contributes getResiliency for 3, 1 and 0. The break at 0 is required because 0>>1 is 0
        // and ov>=0 would never become false.
        for (long ov = (1L << (numCriticalityLevels -1)) -1; ov >=0; ov >>=1){
            for (Processor p : getProcessors() )
                resilience += p.getResiliency(ov, numCriticalityLevels);

            if (ov == 0) break;
        }

        return resilience;
    }

      /**
       * Generates numTasks tasks into a new packer, runs czPack and prints the resulting processor
       * count before returning the packer.
       */
      public static Packer testCzPacker(PTask[] taskTypes, int numTasks)
    {
        Packer p = new Packer();
        p.generateTaskSet(taskTypes, numTasks);
        p.czPack();
        System.out.println("CZBP+ZSRM:\t Total Number of Processors: " + p.getProcessors().size());
        return p;
    }

    /**
     * Same as testCzPacker but packs with zsPack.
     */
    public static Packer testZsPacker(PTask[] taskTypes, int numTasks)
    {
        Packer p = new Packer();
        p.generateTaskSet(taskTypes, numTasks);
        p.zsPack();
        System.out.println("ZSBP+ZSRM:\t Total Number of Processors: " + p.getProcessors().size());
        return p;
    }




      /**
       * Same as testCzPacker but packs with plainPack.
       */
      public static Packer testPlainPacker(PTask[] taskTypes, int numTasks)
    {
        Packer p = new Packer();
        p.generateTaskSet(taskTypes, numTasks);
        p.plainPack();
        System.out.println("BP+ZSRM:\t Total Number of Processors: " + p.getProcessors().size());
        return p;
    }

       /**
        * Same as testCzPacker but packs with edfPlainPack, so the returned packer's bins are all
        * EDFProcessor.
        */
       public static Packer testEdfPlainPacker(PTask[] taskTypes, int numTasks)
    {
        Packer p = new Packer();
        p.generateTaskSet(taskTypes, numTasks);
        p.edfPlainPack();
        System.out.println("BP+RM:\t\t Total Number of Processors: " + p.getProcessors().size());
        return p;
    }

    /**
     * Copies the types into a local task list and prints their names in BlockingInflatedComparator
     * order and in OverloadedTaskComparator order, for side-by-side comparison of the two
     * rankings.
     */
    public static void testOrder(PTask[] taskTypes)
    {
        Vector<PTask> taskset = new Vector<PTask>();
        PTask t = null;

        for (int j = 0; j<taskTypes.length; j++){
                t = new PTask("t"+Integer.toString(j), taskTypes[j].getPeriod(), taskTypes[j].getOverloadedC(), taskTypes[j].getNormalC(), taskTypes[j].criticality, taskTypes[j].RmPriority);
                taskset.add(t);
        }

        TreeSet<PTask> tasksByInflated = new TreeSet<PTask>(new BlockingInflatedComparator(taskset));
         for ( PTask t0 : taskset)
             tasksByInflated.add(t0);

         TreeSet<PTask> tasksOverloaded = new TreeSet<PTask>(new OverloadedTaskComparator());
         for ( PTask t1 : taskset)
             tasksOverloaded.add(t1);

         System.out.print("Tasks Inflated:\t\t ");
         String comma = "";
         for (PTask t2 : tasksByInflated)
         {
             System.out.print(comma + t2.name);
             comma = " ,";
         }
        System.out.println(" ");

         System.out.print("Tasks Overloaded:\t ");
         comma = "";
         for (PTask t3 : tasksOverloaded)
         {
             System.out.print(comma + t3.name);
             comma = " ,";
         }

          System.out.println(" ");
    }



    /**
     * Writes one CSV row holding, for each packer, the weighted mean (w1*resilience/normalizer +
     * w2*minProcs/processors)/(w1+w2). For example, w1 0, w2 1, two minimum processors and three
     * used give 0.667. w1+w2 must be nonzero.
     */
    public static void writeoutFullyNormalizedResilience(Packer[] packers, java.io.FileWriter writer, double normalizedResilience, double w1, double w2)
    {
        try
        {
             String comma = "";
             for(int i=0; i<packers.length; i++){
                // w2*getMinProcs() is already a double before the division by the int size, so the
                // ratio is not truncated. A packer with no processors yields NaN or infinity
                // rather than an exception.
                writer.write(comma + Double.toString((w1*(packers[i].getCriticalityResilience(3)/normalizedResilience) +
                        w2*packers[i].getMinProcs()/packers[i].getProcessors().size())/(w1+w2)));
                comma = ",";
             }
             writer.write("\n") ;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
    }


      /**
       * Computes the same value as writeoutFullyNormalizedResilience and prints it to standard
       * output, with explicit casts on the processor ratio.
       */
      public static void printoutFullyNormalizedResilience(Packer[] packers, double normalizedResilience, double w1, double w2)
    {
        try
        {
             String comma = "";
             for(int i=0; i<packers.length; i++){
                System.out.print(comma + Double.toString((w1*(packers[i].getCriticalityResilience(3)/normalizedResilience) +
                            w2*((double)packers[i].getMinProcs()/(double)packers[i].getProcessors().size()))/(w1+w2)));
                comma = ",";
             }
             System.out.print("\n");
              
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes one CSV row of each packer's resilience divided by the normalizing value,
     * comma-separated and ending in a newline. An I/O failure mid-loop leaves the row partly
     * written and prints the stack trace.
     */
    public static void writeoutNormalizedResilience(Packer[] packers, java.io.FileWriter writer, double normalizedResilience)
    {
        try
        {
             String comma = "";
             for(int i=0; i<packers.length; i++){
                writer.write(comma + Double.toString(packers[i].getCriticalityResilience(3)/normalizedResilience));
                comma = ",";
             }
             writer.write("\n") ;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

}
