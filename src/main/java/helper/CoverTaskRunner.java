package helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread that finds the covers of PDFs still being made, one at a time. */
public final class CoverTaskRunner {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
