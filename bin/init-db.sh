#!/bin/sh
# Creates the database (default xiaozhao) anew and loads src/main/resources/schema.sql, then data.sql (the
# reference data that a first start needs: the dictionary).
# Usage: bin/init-db.sh [database]   (MariaDB as root on the local socket or 127.0.0.1:3306)
set -e
cd "$(dirname "$0")/.."
db="${1:-xiaozhao}"
mariadb -uroot -e "DROP DATABASE IF EXISTS \`$db\`; CREATE DATABASE \`$db\` DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;"
mariadb -uroot "$db" < src/main/resources/schema.sql
mariadb -uroot "$db" < src/main/resources/data.sql
echo "database $db ready"
