/*
 * JUnit 4 tests for two command-line tools, DNCostumeFilterer and DNCostumeRenamer, each run on
 * trees built inside a TemporaryFolder. Every test file holds its own relative path as content, so
 * a copy shows which source it came from. The filterer tests check that filter files mirrored in
 * the base tree are deleted while everything else stays. The renamer tests check that whole-name
 * matches are copied into per-stem folders. The wrong-argument tests run the tools in a child JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DNCostumeToolsTest {
    /**
     * Gives each test fresh folders that are removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // Writes a file whose content is its own relative path.
    private static File write(File dir, String path) throws Exception {
        File f = new File(dir, path);
        // Creates nested folders such as "so" or "x/y" before the write.
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), path);
        return f;
    }

    // main calls System.exit on a wrong argument count, so it runs in a child JVM.
    private static void assert_usage_exit(String... program_and_args) throws Exception {
        List<String> command = new ArrayList<>(
                List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
        command.addAll(List.of(program_and_args));
        // Merging stderr into stdout means the usage text is found whichever stream it goes to.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(out, out.contains("Usage:"));
    }

    @Test
    public void filterer_deletes_filter_files_mirrored_in_base() throws Exception {
        File base = tmp.newFolder("base");
        File filt = tmp.newFolder("filt");
        File base_top = write(base, "a.skn");
        File base_sub = write(base, "so/b.skn");
        write(filt, "a.skn");
        write(filt, "so/b.skn");
        // Has no counterpart in base, so it must survive.
        File extra = write(filt, "so/c.skn");

        DNCostumeFilterer.main(new String[] { base.getPath(), filt.getPath() });

        assertFalse(new File(filt, "a.skn").exists());
        assertFalse(new File(filt, "so/b.skn").exists());
        assertTrue(extra.exists());
        // The emptied-out "so" directory itself is kept.
        assertTrue(new File(filt, "so").isDirectory());
        assertEquals("a.skn", Files.readString(base_top.toPath()));
        assertEquals("so/b.skn", Files.readString(base_sub.toPath()));
    }

    @Test
    public void filterer_maps_a_base_path_that_file_rewrites() throws Exception {
        File base = tmp.newFolder("base");
        File filt = tmp.newFolder("filt");
        File base_file = write(base, "so/a.skn");
        File filt_file = write(filt, "so/a.skn");

        // The base path ends in a doubled separator, yet "so/a.skn" must still be matched to its
        // filter twin.
        DNCostumeFilterer.main(new String[] { base.getPath() + File.separator + File.separator, filt.getPath() });

        assertFalse(filt_file.exists());
        assertTrue(base_file.exists());
    }

    @Test
    public void filterer_with_wrong_argument_count_prints_usage_and_exits_1() throws Exception {
        // One argument where the filterer needs two.
        assert_usage_exit("DNCostumeFilterer", "only_one");
    }

    @Test
    public void renamer_copies_each_whole_match_into_its_stem_folder() throws Exception {
        File src = tmp.newFolder("src");
        // Not created here, so the renamer must create it.
        File dest = new File(tmp.getRoot(), "dest");
        write(src, "so_a_body.skn");
        write(src, "x/y/so_b_body.skn");
        write(src, "x/so_c.v2_body.skn");
        // The pattern matches only a substring of this name, so the file is not copied.
        File partial = write(src, "old_so_d_body.skn.bak");

        DNCostumeRenamer.main(new String[] { "so_.*_body\\.skn", "so_normal01_body.skn", src.getPath(), dest.getPath() });

        String[] stems = dest.list();
        Arrays.sort(stems);
        // A stem is the name minus the final ".skn"; the dot inside "so_c.v2_body" is kept.
        assertArrayEquals(new String[] { "so_a_body", "so_b_body", "so_c.v2_body" }, stems);
        for (String[] match : new String[][] { { "so_a_body", "so_a_body.skn" }, { "so_b_body", "x/y/so_b_body.skn" },
                { "so_c.v2_body", "x/so_c.v2_body.skn" } }) {
            File stem = new File(dest, match[0]);
            assertArrayEquals(new String[] { "so_normal01_body.skn" }, stem.list());
            assertEquals(match[1], Files.readString(new File(stem, "so_normal01_body.skn").toPath()));
            // The source still exists unchanged, so matches are copied rather than moved.
            assertEquals(match[1], Files.readString(new File(src, match[1]).toPath()));
        }
        assertTrue(partial.exists());
    }

    @Test
    public void renamer_with_wrong_argument_count_prints_usage_and_exits_1() throws Exception {
        // Three arguments where the renamer needs four.
        assert_usage_exit("DNCostumeRenamer", "a", "b", "c");
    }
}
