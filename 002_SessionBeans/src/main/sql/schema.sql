-- The tables of the entities in entities/, with the rows the beans look up.
-- PostgreSQL stands in for the Oracle database the code was written for.
CREATE SEQUENCE seq_gen_sequence START WITH 100 INCREMENT BY 50;

CREATE TABLE appuser (id BIGINT PRIMARY KEY, name VARCHAR(255) UNIQUE, email VARCHAR(255), password VARCHAR(255), created TIMESTAMP);
CREATE TABLE folder (id BIGINT PRIMARY KEY, parent_folder_id BIGINT, name VARCHAR(255), version BIGINT);
CREATE TABLE account_header (id BIGINT PRIMARY KEY, download_shared INTEGER, name VARCHAR(255), root_folder_id BIGINT,
    owner_user_id BIGINT, created_date TIMESTAMP, last_change TIMESTAMP, version INTEGER);
CREATE TABLE file (id BIGINT PRIMARY KEY, file_blob_id BIGINT, file_name VARCHAR(255), version BIGINT, folder_id BIGINT);
CREATE TABLE file_blob (id BIGINT PRIMARY KEY, value BYTEA);
CREATE TABLE operation_type (id BIGINT PRIMARY KEY, type VARCHAR(20));
CREATE TABLE rights (id BIGINT PRIMARY KEY, type_code INTEGER, type VARCHAR(20));
CREATE TABLE file_change_log (id BIGINT PRIMARY KEY, file_id BIGINT, change_date TIMESTAMP, operation_type_id BIGINT,
    user_id BIGINT, file_name VARCHAR(255));
CREATE TABLE folder_change_log (id BIGINT PRIMARY KEY, folder_id BIGINT, change_date TIMESTAMP, operation_type_id BIGINT,
    user_id BIGINT, folder_name VARCHAR(255));
CREATE TABLE shared_file (id BIGINT PRIMARY KEY, file_id BIGINT, owner_user_id BIGINT, shared_user_id BIGINT,
    rights_id BIGINT, shared_date TIMESTAMP);
CREATE TABLE shared_folder (id BIGINT PRIMARY KEY, folder_id BIGINT, owner_user_id BIGINT, shared_user_id BIGINT,
    rights_id BIGINT, shared_date TIMESTAMP);
CREATE TABLE login_log (log_date TIMESTAMP, user_id BIGINT, ip VARCHAR(500), PRIMARY KEY (log_date, user_id));

INSERT INTO rights (id, type_code, type) VALUES (1, 1, 'READ'), (2, 11, 'WRITE'), (3, 1111, 'DELETE'), (4, 111, 'NEW');
INSERT INTO operation_type (id, type) VALUES (1, 'NEW'), (2, 'UPDATE'), (3, 'DELETE');

-- FileService.loadFileSize calls Oracle's dbms_lob.getlength
CREATE SCHEMA dbms_lob;
CREATE FUNCTION dbms_lob.getlength(BYTEA) RETURNS NUMERIC AS 'SELECT octet_length($1)::NUMERIC' LANGUAGE SQL IMMUTABLE;
