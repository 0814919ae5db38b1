CREATE DATABASE IF NOT EXISTS prestashop;
USE prestashop;
CREATE TABLE IF NOT EXISTS ps_product_comment (
    id_product_comment int unsigned NOT NULL AUTO_INCREMENT PRIMARY KEY,
    id_product int unsigned,
    id_customer int unsigned,
    id_guest int unsigned,
    title varchar(64),
    content text,
    customer_name varchar(64),
    grade float,
    validate tinyint(1),
    deleted tinyint(1),
    date_add datetime
);
