/*
 * Loads every product rating from a MariaDB table over JDBC into a list of Rating objects, one per
 * row, and lets any SQL failure propagate to the caller.
 */
package com;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class RatingService {

    // reads every row of the shop's ps_product_comment table, in table order
    public static List<Rating> getRatings() throws Exception {
        List<Rating> listOfRatings = new ArrayList<>();
        // Connection settings come from the db.url, db.user and db.password system properties,
        // with a local database used when they are unset; try-with-resources closes the result
        // set, statement and connection even if mapping a row throws.
        try (Connection connection = DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://localhost:3306/prestashop"),
                System.getProperty("db.user", "root"),
                System.getProperty("db.password", ""));
             Statement statement = connection.createStatement();
             ResultSet row = statement.executeQuery("SELECT * FROM ps_product_comment")) {
            while (row.next()) {
                // column positions as numbered in Rating
                listOfRatings.add(new Rating(row.getInt(1), row.getInt(2), row.getInt(3),
                        row.getInt(4), row.getString(5), row.getString(6),
                        row.getString(7), row.getInt(8),
                        row.getInt(9), row.getInt(10), row.getTimestamp(11)));
            }
        }
        return listOfRatings;
    }
}
