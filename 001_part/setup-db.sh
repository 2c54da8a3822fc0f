#!/bin/bash
# Starts MariaDB on 127.0.0.1 unless it already answers, then creates the fact-store database, its
# user and the schema of src/main/resources/schema.sql (as properties.xml and 002_sei's cayenne
# DataNode expect). Run as root after installing mariadb-server; running it again changes nothing.
set -e
cd "$(dirname "$0")"
if ! mariadb-admin ping > /dev/null 2>&1; then
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql > /dev/null
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --bind-address=127.0.0.1 > /dev/null 2>&1 &)
  for i in $(seq 60); do mariadb-admin ping > /dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS factstore;
  CREATE USER IF NOT EXISTS 'factstore'@'localhost' IDENTIFIED BY 'factstore';
  CREATE USER IF NOT EXISTS 'factstore'@'127.0.0.1' IDENTIFIED BY 'factstore';
  GRANT ALL ON factstore.* TO 'factstore'@'localhost';
  GRANT ALL ON factstore.* TO 'factstore'@'127.0.0.1';"
mariadb factstore < src/main/resources/schema.sql
echo "MariaDB ready on 127.0.0.1:3306, database factstore"
