package cmu.sei.ORM.main;

import org.apache.cayenne.conf.Configuration;

/**
 * Loading this class forces the shared Cayenne configuration and its default domain to initialize
 * once.
 */
public class ArcheConfig {
    static {
        try {
            final Configuration conf = Configuration.getSharedConfiguration();
            // touch the default domain once when the class is loaded
            conf.getDomain();
        } catch (final Exception e) {
            e.printStackTrace();
            // Thrown from a static initializer, this becomes ExceptionInInitializerError, and
            // later uses of the class fail.
            throw new RuntimeException("Error initializing Config class. Cause: " + e);
        }
    }
}
