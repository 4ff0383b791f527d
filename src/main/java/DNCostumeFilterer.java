import java.io.File;

//Deletes every file in the filter folder (for example, where your costumes are at)
//that also exists at the same relative path in the base folder.
//e.g. Deletes :filter/so_normal01_body.skn if :base/so_normal01_body.skn exists.
public class DNCostumeFilterer {
    /**
     * Set once from the two arguments before the walk starts; check() reads both to map base paths
     * onto filter paths.
     */
    private static String BASE_DIR = null;
    private static String FILT_DIR = null;

    /**
     * Walks the base tree depth-first and, for each base file, deletes the file at the same
     * relative path under the filter folder. Directories are never deleted.
     */
    private static void check(File f) {
        // --- CHECK IF EXISTS AND CAN READ ---
        if (f.exists() && f.canRead()) {
            if (f.isDirectory()) {
                // --- CHECK DIRECTORY CONTENTS ---
                for (File file : f.listFiles()) {
                    check(file);
                }
            }
            // --- CHECK IF IS FILE ---
            else {
                try {
                    // The walk starts at new File(BASE_DIR), so f's path begins with that File's
                    // path; the rest is resolved under FILT_DIR. E.g. base C:\base, filter
                    // C:\filt: C:\base\so\a.skn maps to C:\filt\so\a.skn.
                    File check_file = new File(FILT_DIR, f.getPath().substring(new File(BASE_DIR).getPath().length()));
                    // A base file with no writable counterpart in the filter folder is skipped
                    // without a message.
                    if (check_file.exists() && check_file.canWrite()) {
                        if (check_file.delete()) {
                            System.out.println("Deleted file: " + check_file.getName());
                        } else {
                            System.out.println("Failed to delete file: " + check_file.getName());
                        }
                    }
                } catch (Exception e) {
                    // A failure on one file is printed and the walk goes on with the rest.
                    e.printStackTrace();
                }
            }
        }
    }

    private static void print_usage() {
        String program = DNCostumeFilterer.class.getName();
        System.out.println("=====================================================" + "\n"
                        + "Dragon Nest Batch Costume Filterer v1" + "\n"
                        + "\n"
                        + "Usage:" + "\n"
                        + "\t" + "java -jar " + program + " <base_dir> <filter_dir>" + "\n"
                        + "\n"
                        + "For example:" + "\n"
                        + "\t" + "java -jar " + program + " \"C:\\Nexon\\DragonNest-NA\\dn-costumes-tools\\Resource\\\" \"C:\\Nexon\\DragonNest-NA\\dn-costumes-tools\\Resource-CN\\\"" + "\n"
                        + "" + "\n"
                        + "~Dorvain" + "\n"
                        + "=====================================================");
        // Exits, so main never runs the walk with unset directories.
        System.exit(1);
    }

    private static void print_started() {
        System.out.println("=====================================================" + "\n"
                        + "Dragon Nest Batch Costume Diff v1" + "\n"
                        + "Last updated: 2011/08/31" + "\n"
                        + "~Dorvain" + "\n"
                        + "\n"
                        + "<orig_dir> = " + BASE_DIR + "\n"
                        + "<filter_dir> = " + FILT_DIR + "\n"
                        + "=====================================================");
    }

    private static void print_finished() {
        System.out.println("=====================================================" + "\n"
                        + "Filtered: " + FILT_DIR + "\n"
                        + "with: " + BASE_DIR + "\n"
                        + "" + "\n"
                        + "Happy modding!" + "\n"
                        + "" + "\n"
                        + "~Dorvain" + "\n"
                        + "=====================================================");
    }

    public static void main(String args[]) {

        // --- CHECK PATH ARGS ---
        if (args.length != 2) {
            print_usage();
        } else {
            BASE_DIR = args[0];
            FILT_DIR = args[1];
            print_started();
        }

        // --- GET SOURCE DIR ---
        File src_dir = new File(BASE_DIR);

        // --- CHECK FILES ---
        check(src_dir);

        // --- FINISHED ---
        print_finished();
    }
}
