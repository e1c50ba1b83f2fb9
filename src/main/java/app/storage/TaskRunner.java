package app.storage;

import java.util.LinkedList;

// 定时任务执行器，用于调度并运行周期性任务
public class TaskRunner implements Runnable {

    // 任务接口，每个任务需实现 execute 方法
    public  interface Task {
         void execute();
    }

    /**
     * Lazily created on first call with no lock, so only the first caller's thread should be
     * relied on to create it.
     */
    private static TaskRunner instance = null;  // 单例实例

    private Thread thread = null;               // 执行任务的线程
    private LinkedList<Task> tasks =new LinkedList<Task>(); // 当前待执行的任务列表
    private volatile boolean stopped = false;           // 停止标志位

    // 单例获取方法
    public    static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    // 添加一个任务到任务列表中，并启动线程（如果线程尚未启动）
    public synchronized void addTask(Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        // One worker thread at most; the stopped flag is reset before start so a runner stopped
        // earlier can loop again.
        if (thread == null) {
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    // 移除一个任务，并在无任务时停止线程
    public synchronized void removeTask(Task task) {
        synchronized (tasks) {
            // 如果任务存在，则移除它
            if(tasks.contains(task))
                tasks.remove(task);
        }

        // 如果任务列表为空，则尝试停止线程
        if (tasks.isEmpty()) {
            // The worker sees this flag only after its current sleep and task round, so the join
            // below can block for up to 300 ms plus one round.
            stopped = true;

            try {
                Thread t = thread;
                if (t != null && t != Thread.currentThread()) {
                    // Joining while holding this object's lock is safe only because run() never
                    // takes that lock.
                    t.join(); // 阻塞等待线程结束
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    // 线程的运行入口
    @Override
    public void run() {
        while (!stopped) {
            try {
                // 每 300 毫秒执行一轮任务
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // 遍历当前所有任务并执行
            synchronized (tasks) {
                // Tasks run over a copy of the list while holding the list lock, so a task may
                // call removeTask or addTask from the worker thread.
                for (Task task : new LinkedList<Task>(tasks)) {
                    task.execute();
                }
            }
        }
    }
}
