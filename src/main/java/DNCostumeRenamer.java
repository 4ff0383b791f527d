/*
 * Copies every readable file under a source folder whose name matches a regex into its own folder
 * under a destination, giving each copy one fixed name. main fills the four static fields from the
 * arguments, then check walks the source tree depth first. For each match, check makes a folder
 * named after the file without its last extension and calls copy. The print methods read the same
 * fields, and print_usage ends the process.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DNCostumeRenamer {
    /**
     * Regex matched against the whole file name, e.g. "so_\w*_body.skn" matches
     * so_normal01_body.skn, but a name with extra text before or after does not match.
     */
    private static String PATTERN = null;
    /**
     * File name every copy gets, so copies differ only by the folder they sit in.
     */
    private static String RENAME = null;
    private static String SRC_DIR = null;
    private static String DEST_DIR = null;

    /**
     * Copies one byte per read, and FileOutputStream replaces any file already at dest_path.
     */
    private static void copy(String src_path, String dest_path) throws Exception {
        // Both streams are closed when the copy ends, also when it fails.
        try (FileInputStream in = new FileInputStream(src_path);
                FileOutputStream out = new FileOutputStream(dest_path)) {
            int c;

            // read returns 0 to 255 for a byte and -1 only at end of stream.
            while ((c = in.read()) != -1) {
                out.write(c);
            }
        }
    }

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
                String name = f.getName();
                // --- IF IT'S THE FILE ---
                if (name.matches(PATTERN)) {
                    try {
                        // --- REMOVE EXTENSION ---
                        if (name.indexOf('.') != -1) {
                            // Only the last extension goes, e.g. so_normal01_body.skn becomes
                            // so_normal01_body and a.b.skn becomes a.b; a name with no dot is kept
                            // whole.
                            name = name.substring(0, name.lastIndexOf('.'));
                        }

                        // --- MAKE NEW FOLDER ---
                        File output_dir = new File(DEST_DIR + File.separatorChar + name);
                        // The result of mkdirs is not checked; if the folder is missing, copy
                        // throws and the catch below reports it.
                        output_dir.mkdirs();

                        // --- COPY THE NEW FILE ---
                        copy(f.getPath(), output_dir.getPath() + File.separatorChar + RENAME);

                        System.out.println("Renamed: " + name);
                    } catch (Exception e) {
                        // A failure is reported and the walk goes on with the remaining files.
                        System.out.println("Failed to rename: " + name);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void print_usage() {
        String program = DNCostumeRenamer.class.getName();
        System.out.println("=====================================================" + "\n"
                        + "Dragon Nest Batch Costume Renamer v1" + "\n"
                        + "" + "\n"
                        + "Usage:" + "\n"
                        + "\t" + "java -jar " + program + " <pattern> <rename> <src_dir> <dest_dir>" + "\n"
                        + "" + "\n"
                        + "For example:" + "\n"
                        + "\t" + "java -jar " + program + " \"so_\\w*_body.skn\" \"so_normal01_body.skn\" \"C:\\Nexon\\Dragon Nest\\dn-costumes-tools\\Resource02\\\" \"C:\\Nexon\\Dragon Nest\\dn-costumes-tools\\costumes" + "\n"
                        + "" + "\n"
                        + "See http://download.oracle.com/javase/6/docs/api/java/util/regex/Pattern.html" + "\n"
                        + "for more info on how to write regex patterns." + "\n"
                        + "" + "\n"
                        + "~Dorvain" + "\n"
                        + "=====================================================");
        // Ending with status 1 stops main before it would walk from a null SRC_DIR.
        System.exit(1);
    }

    private static void print_started() {
        System.out.println("=====================================================" + "\n"
                        + "Dragon Nest Batch Costume Renamer v1" + "\n"
                        + "Last updated: 2011/08/13" + "\n"
                        + "~Dorvain" + "\n"
                        + "\n"
                        + "<pattern> = " + PATTERN + "\n"
                        + "<rename> = " + RENAME + "\n"
                        + "<src_dir> = " + SRC_DIR + "\n"
                        + "<dest_dir> = " + DEST_DIR + "\n"
                        + "=====================================================");
    }

    private static void print_finished() {
        System.out.println("=====================================================" + "\n"
                        + "Finished renaming files in: " + SRC_DIR + "\n"
                        + "Use pakpack.exe to pack the folders in: " + DEST_DIR + "\n"
                        + "" + "\n"
                        + "Happy modding!" + "\n"
                        + "" + "\n"
                        + "~Dorvain" + "\n"
                        + "=====================================================");
    }

    public static void main(String args[]) {

        // --- CHECK PATH ARGS ---
        if (args.length != 4) {
            // print_usage exits, so the code below runs only when there are four arguments.
            print_usage();
        } else {
            PATTERN = args[0];
            RENAME = args[1];
            SRC_DIR = args[2];
            DEST_DIR = args[3];
            print_started();
        }

        // --- GET SOURCE DIR ---
        File src_dir = new File(SRC_DIR);

        // --- CHECK FILES ---
        check(src_dir);

        // --- FINISHED ---
        print_finished();
    }
}
