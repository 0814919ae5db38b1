/*
 * End-to-end tests of Main against a local MariaDB server, each starting from the same ratings
 * table. Each test runs Main.main with a customer id and then reads data.csv and
 * recommendations.html from the working directory. System properties changed by a test are cleared
 * in finally blocks so later tests see the defaults.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;

public class MainTest {

    // customer, product, grade; stored product by product, so table order is not customer order
    private static final int[][] RATINGS = {
            {1, 1, 5}, {2, 1, 4}, {3, 1, 5},
            {1, 2, 3}, {2, 2, 2}, {3, 2, 2},
            {1, 3, 4}, {2, 3, 5}, {3, 3, 4},
            {1, 14, 5}, {2, 14, 4},
            {1, 7, 2}, {2, 7, 3}};

    @Before
    public void loadShop() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "root", "");
             Statement statement = connection.createStatement()) {
            // The script is split at every semicolon, so it must hold none inside literals; blank
            // pieces, such as the one after the last semicolon, are skipped.
            for (String sql : read("schema.sql").split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
            // Emptying the table makes each test start from exactly RATINGS, whatever earlier runs
            // inserted.
            statement.execute("TRUNCATE TABLE ps_product_comment");
            for (int[] rating : RATINGS) {
                statement.execute("INSERT INTO ps_product_comment (id_customer, id_product, grade) VALUES ("
                        + rating[0] + "," + rating[1] + "," + rating[2] + ")");
            }
        }
    }

    @Test
    public void wholeRunExportsRatingsAndRecommendsUnratedProducts() throws Exception {
        System.setProperty("shop.url", "http://127.0.0.1:8080");
        try {
            Main.main(new String[]{"3"});
        } finally {
            System.clearProperty("shop.url");
        }

        StringBuilder csv = new StringBuilder();
        for (int[] rating : RATINGS) {
            // The expected file is the rows in table order joined by newlines with no trailing
            // newline, for example starting "1,1,5\n2,1,4".
            csv.append(csv.length() > 0 ? "\n" : "").append(rating[0] + "," + rating[1] + "," + rating[2]);
        }
        assertEquals(csv.toString(), read("data.csv"));

        String page = read("recommendations.html");
        // Splitting on the marker gives one more piece than there are occurrences, so 2 means
        // exactly two products are shown.
        assertEquals(2, page.split("<div class=\"gallery\">").length - 1);
        assertTrue(page.contains("<a href=\"http://127.0.0.1:8080/index.php?id_product=14&controller=product\">"));
        // Each digit of the product id becomes a directory: 14 gives p/1/4/ and 7 gives p/7/.
        assertTrue(page.contains("<img src=\"http://127.0.0.1:8080/img/p/1/4/14-thickbox_default.jpg\">"));
        assertTrue(page.contains("<a href=\"http://127.0.0.1:8080/index.php?id_product=7&controller=product\">"));
        assertTrue(page.contains("<img src=\"http://127.0.0.1:8080/img/p/7/7-thickbox_default.jpg\">"));
        for (int rated = 1; rated <= 3; rated++) {
            // The trailing ampersand keeps product 1 from matching id 14.
            assertFalse(page.contains("id_product=" + rated + "&"));
        }
    }

    @Test
    public void withoutArgumentRecommendsForCustomer3ButNotForAnUnknownCustomer() throws Exception {
        Main.main(new String[]{"3"});
        String forCustomer3 = read("recommendations.html");
        // No argument must give the same page as customer 3.
        Main.main(new String[0]);
        assertEquals(forCustomer3, read("recommendations.html"));

        Files.delete(Paths.get("recommendations.html"));
        Main.main(new String[]{"99"});
        assertFalse(Files.exists(Paths.get("recommendations.html")));
    }

    @Test
    public void unreachableDatabaseRecommendsFromEarlierDataFile() throws Exception {
        Main.main(new String[]{"3"});
        String page = read("recommendations.html");
        Files.delete(Paths.get("recommendations.html"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // Nothing listens on port 1, so the database read fails and the page must be rebuilt from
        // the data.csv left by the first run.
        System.setProperty("db.url", "jdbc:mariadb://localhost:1/prestashop");
        try {
            Main.main(new String[]{"3"});
        } finally {
            System.clearProperty("db.url");
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Nie udalo sie pobrac danych z bazy"));
        assertEquals(page, read("recommendations.html"));
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }
}
